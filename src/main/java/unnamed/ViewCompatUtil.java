package unnamed;

import java.util.WeakHashMap;

/**
 * The property animators started for views, by view.
 */
public final class ViewCompatUtil {
    public static final WeakHashMap propertyAnimators = new WeakHashMap();

    private ViewCompatUtil() {
    }
}
