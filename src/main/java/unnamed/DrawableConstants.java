/*
 * Shared drawable constants; COS_45_DEGREES is cos 45°, about 0.7071.
 */
package unnamed;

import android.graphics.drawable.Drawable;

public abstract class DrawableConstants extends Drawable {
    public static final int BASE_OFFSET = 0;

    public static final double COS_45_DEGREES = Math.cos(Math.toRadians(45));
}
