package unnamed;

import android.graphics.drawable.Drawable;

/**
 * A drawable that moves on by one frame when advance is called.
 */
public abstract class AnimatedDrawable extends Drawable {
    /** Moves to the next frame; scheduleNext asks for the frame after it. */
    public abstract void advance(boolean scheduleNext);
}
