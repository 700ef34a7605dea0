/*
 * Wraps a vector drawable's ConstantState so that each newDrawable overload returns a
 * VectorDrawableImpl holding the VectorDrawable made by the wrapped state. Theme and configuration
 * queries pass straight through.
 */
package unnamed;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.VectorDrawable;

public final class VectorConstantStateWrapper extends Drawable.ConstantState
{
	public final Drawable.ConstantState wrapped;

	public VectorConstantStateWrapper(Drawable.ConstantState wrapped)
	{
		this.wrapped = wrapped;
	}

	@Override
	public final boolean canApplyTheme()
	{
		return this.wrapped.canApplyTheme();
	}

	@Override
	public int getChangingConfigurations()
	{
		return this.wrapped.getChangingConfigurations();
	}

	@Override
	public final Drawable newDrawable()
	{
		// The cast needs the wrapped state to produce a VectorDrawable; anything else throws
		// ClassCastException.
		WrappedVectorDrawable drawable = new VectorDrawableImpl();
		drawable.vectorDrawable = (VectorDrawable) this.wrapped.newDrawable();
		return drawable;
	}

	@Override
	public final Drawable newDrawable(Resources resources)
	{
		WrappedVectorDrawable drawable = new VectorDrawableImpl();
		drawable.vectorDrawable = (VectorDrawable) this.wrapped.newDrawable(resources);
		return drawable;
	}

	@Override
	public final Drawable newDrawable(Resources resources, Resources.Theme theme)
	{
		WrappedVectorDrawable drawable = new VectorDrawableImpl();
		drawable.vectorDrawable = (VectorDrawable) this.wrapped.newDrawable(resources, theme);
		return drawable;
	}
}
