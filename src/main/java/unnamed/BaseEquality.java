package unnamed;

import android.view.View;
import android.view.ViewGroup;

import java.util.Set;

/**
 * Shared text builder.
 */
public class BaseEquality {
    protected BaseEquality() {
    }

    /** The number followed by suffix: (5, " - ") gives "5 - ". */
    public static String concat(int value, String suffix) {
        return value + suffix;
    }

    /** The prefix followed by the number: (4, "...pixelspermodule=") gives "...pixelspermodule=4". */
    public static String buildUrl(int value, String prefix) {
        return prefix + value;
    }

    // A configuration answers from the store it wraps.

    public static Object getValue(ConfigProvider config, PropertyKey key) {
        return config.getDelegate().get(key);
    }

    public static Set keys(ConfigProvider config) {
        return config.getDelegate().keys();
    }

    public static boolean containsKey(ConfigProvider config, PropertyKey key) {
        return config.getDelegate().containsKey(key);
    }

    public static Object put(ConfigProvider config, PropertyKey key, Object value) {
        return config.getDelegate().put(key, value);
    }

    public static PropertyEntry getEntry(ConfigProvider config, PropertyKey key) {
        return config.getDelegate().getEntry(key);
    }

    public static Set getValues(ConfigProvider config, PropertyKey key) {
        return config.getDelegate().getValues(key);
    }

    public static Object setEntry(ConfigProvider config, PropertyKey key, PropertyEntry entry) {
        return config.getDelegate().setEntry(key, entry);
    }

    /**
     * Puts a fragment's view into the final state of its special-effects operation: 1 removed from
     * its parent, 2 visible (added to the container when it has no parent), 3 gone, 4 invisible.
     */
    public static void applyState(int state, View view, ViewGroup container) {
        switch (state) {
            case 1: {
                ViewGroup parent = view.getParent() instanceof ViewGroup ? (ViewGroup) view.getParent() : null;
                if (parent != null) {
                    parent.removeView(view);
                }
                return;
            }
            case 2:
                if (!(view.getParent() instanceof ViewGroup)) {
                    container.addView(view);
                }
                view.setVisibility(View.VISIBLE);
                return;
            case 3:
                view.setVisibility(View.GONE);
                return;
            case 4:
                view.setVisibility(View.INVISIBLE);
                return;
            default:
                return;
        }
    }
}
