/*
 * Static window and loading helpers. One builds a DelegateLastClassLoader for a dex path, which
 * looks in its own path before the given parent. The others set show-when-locked or turn-screen-on
 * to true on an activity window.
 */
package unnamed;

import dalvik.system.DelegateLastClassLoader;

public abstract class WindowFlags {


    public static DelegateLastClassLoader createLoader(ClassLoader parent, String dexPath) {
        return new DelegateLastClassLoader(dexPath, parent);
    }

    public static void doNothing() {
    }
    public static void showWhenLocked(ActivityWindow activity) {
        activity.setShowWhenLocked(true);
    }

    public static void turnScreenOn(ActivityWindow activity) {
        activity.setTurnScreenOn(true);
    }
}
