/*
 * Constant state that lets a TintedDrawable be copied; it holds the tint list, the tint mode and
 * the wrapped drawable's state. Changing configurations are its own flags ORed with the wrapped
 * state's. newDrawable builds a TintedDrawable that points back at this state and, when a wrapped
 * state exists, a fresh wrapped drawable from the same resources.
 */
package unnamed;

import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;

public final class TintedDrawableState extends Drawable.ConstantState {
    public int changingConfigurations;
    public ColorStateList tintList;
    public PorterDuff.Mode tintMode;
    public Drawable.ConstantState wrappedState;

    public TintedDrawableState() {
    }

    @Override
    public int getChangingConfigurations() {
        return changingConfigurations | (
                wrappedState != null ? wrappedState.getChangingConfigurations() : 0
        );
    }

    @Override
    public Drawable newDrawable() {
        return newDrawable(null);
    }

    @Override
    public Drawable newDrawable(final Resources res) {
        final TintedDrawable drawable = new TintedDrawable();
        drawable.state = this;
        if (wrappedState != null)
            drawable.setWrappedDrawable(wrappedState.newDrawable(res));
        TintedDrawable.checkInitialized();
        return drawable;
    }
}
