package unnamed;

import android.content.Context;

/**
 * Static helpers shared by the screens and the service.
 */
public final class ActionDispatcher2 {
    private ActionDispatcher2() {
    }

    /**
     * The base context a screen or the service attaches, given the app's settings. No setting
     * changes the configuration of the base context, so it is attached as it is.
     */
    public static Context wrapContext(Context base, AppConfig settings) {
        return base;
    }
}
