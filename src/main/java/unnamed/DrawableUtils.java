package unnamed;

import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;

/**
 * Drawable helpers of the image views.
 */
public final class DrawableUtils {

    /** Makes a drawable's state current before it is shown; a stateless one is left as it is. */
    public static void prepareDrawable(Drawable drawable) {
        if (drawable.isStateful()) {
            drawable.setState(drawable.getState());
        }
    }

    /** The tint mode of a tintMode attribute value, or def for an unknown value. */
    public static PorterDuff.Mode parseTintMode(int value, PorterDuff.Mode def) {
        switch (value) {
            case 3:
                return PorterDuff.Mode.SRC_OVER;
            case 5:
                return PorterDuff.Mode.SRC_IN;
            case 9:
                return PorterDuff.Mode.SRC_ATOP;
            case 14:
                return PorterDuff.Mode.MULTIPLY;
            case 15:
                return PorterDuff.Mode.SCREEN;
            case 16:
                return PorterDuff.Mode.ADD;
            default:
                return def;
        }
    }
}
