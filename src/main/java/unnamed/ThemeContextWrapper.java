/*
 * Abstract ContextWrapper created with a null base context; checkResources calls getResources, and
 * calls it again when the result is not an ArrayCursorBase.
 */
package unnamed;

import android.content.Context;
import android.content.ContextWrapper;

public abstract class ThemeContextWrapper extends ContextWrapper {
    public static final Object placeholder = null;

    public static void checkResources(Context context) {
        if (!(context.getResources() instanceof ArrayCursorBase)) {
            context.getResources();
        }
    }

    protected ThemeContextWrapper() {
        super(null);
    }
}
