/*
 * LinearLayout layout parameters that also carry a gravity index and an interpolator for each
 * child. Every constructor only forwards to the matching superclass constructor, so gravityIndex
 * starts at 0 and interpolator at null until a caller sets them.
 */
package unnamed;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.widget.LinearLayout;

public final class AnimatedLayoutParams extends LinearLayout.LayoutParams
{
    public int gravityIndex;
    public Interpolator interpolator;
    
    public AnimatedLayoutParams(final int width, final int height) {
        super(width, height);
    }
    
    public AnimatedLayoutParams(final Context context, final AttributeSet set) {
        super(context, set);
    }
    
    public AnimatedLayoutParams(final ViewGroup.LayoutParams layoutParams) {
        super(layoutParams);
    }
    
    public AnimatedLayoutParams(final ViewGroup.MarginLayoutParams marginLayoutParams) {
        super(marginLayoutParams);
    }
    
    public AnimatedLayoutParams(final LinearLayout.LayoutParams layoutParams) {
        super(layoutParams);
    }
}
