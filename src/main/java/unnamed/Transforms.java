package unnamed;

import android.graphics.RectF;

/**
 * Shared rectangles for coordinate transforms.
 */
public final class Transforms {
    /** The normalized space, from (-1, -1) to (1, 1). */
    public static final RectF defaultRect = new RectF(-1f, -1f, 1f, 1f);

    private Transforms() {
    }
}
