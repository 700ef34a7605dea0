/*
 * Copies each new animator duration scale reported by the platform into field g of the f6 held in
 * owner's d field.
 */
package unnamed;

import android.animation.ValueAnimator;

public final class AnimatorDurationListener implements ValueAnimator.DurationScaleChangeListener {
    public final pu2 owner;


    public AnimatorDurationListener(pu2 owner) {
        this.owner = owner;
    }

    @Override
    public final void onChanged(float scale) {
        ((f6) this.owner.d).g = scale;
    }
}
