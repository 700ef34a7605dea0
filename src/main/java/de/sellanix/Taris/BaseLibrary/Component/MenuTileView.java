/*
 * Constraint layout tile that measures itself as a square by passing its width spec as the height
 * spec too.
 */
package de.sellanix.Taris.BaseLibrary.Component;

import android.content.Context;
import android.util.AttributeSet;

import androidx.constraintlayout.widget.ConstraintLayout;

public class MenuTileView extends ConstraintLayout {
	public MenuTileView(Context context) {
		super(context);
	}

	public MenuTileView(Context context, AttributeSet attrs) {
		// Uses the platform text view style as the default style attribute instead of 0.
		super(context, attrs, android.R.attr.textViewStyle);
	}

	public MenuTileView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	@Override
	public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, widthMeasureSpec);
	}

}
