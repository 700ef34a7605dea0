/*
 * Turns an app component on or off through the PackageManager, skipping the write when the
 * component already counts as being in the requested state, and logs the outcome under a shared
 * tag. The current setting is read first and compared with the request, and only a real change is
 * written, with the app process kept running. Any exception is caught and logged, so callers get
 * no error back.
 */
package unnamed;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;

public abstract class ComponentToggler {
    /**
     * Built once by WorkLogger.tagWithPrefix in the static initializer and used for every log line
     * in this class.
     */
    public static final String TAG;

    public static void setComponentEnabled(final Context context, final Class<?> clazz, final boolean enabled) {
        final String disabled = "disabled";
        try {
            final int componentEnabledSetting = context.getPackageManager().getComponentEnabledSetting(new ComponentName(context, clazz.getName()));
            // Only the enabled state counts as enabled. The default state counts as disabled, so
            // disabling a default component is skipped.
            final boolean unchanged = enabled == (componentEnabledSetting != PackageManager.COMPONENT_ENABLED_STATE_DEFAULT && componentEnabledSetting == PackageManager.COMPONENT_ENABLED_STATE_ENABLED);
            // Example: asking to enable a component already in COMPONENT_ENABLED_STATE_ENABLED
            // gives true == true, so only a debug line is logged and the setting is left as it is.
            if (unchanged) {
                final String tag = ComponentToggler.TAG;
                final StringBuilder sb = new StringBuilder("Skipping component enablement for ");
                sb.append(clazz.getName());
                WorkLogger.get().debug(tag, sb.toString());
                return;
            }
            String state;
            if (enabled) {
                state = "enabled";
            }
            else {
                state = "disabled";
            }
            // DONT_KILL_APP asks the platform not to stop the app process when this setting
            // changes.
            context.getPackageManager().setComponentEnabledSetting(new ComponentName(context, clazz.getName()), enabled ? PackageManager.COMPONENT_ENABLED_STATE_ENABLED : PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
            final String tag2 = ComponentToggler.TAG;
            final StringBuilder sb2 = new StringBuilder();
            sb2.append(clazz.getName());
            sb2.append(" ");
            sb2.append(state);
            WorkLogger.get().debug(tag2, sb2.toString());
        }
        catch (final Exception ex) {
            final String tag3 = ComponentToggler.TAG;
            final StringBuilder sb3 = new StringBuilder();
            sb3.append(clazz.getName());
            sb3.append("could not be ");
            String failedState;
            if (enabled) {
                failedState = "enabled";
            }
            else {
                failedState = disabled;
            }
            sb3.append(failedState);
            WorkLogger.get().error(tag3, sb3.toString(), ex);
        }
    }

    static {
        TAG = WorkLogger.tagWithPrefix("PackageManagerHelper");
    }
}
