/*
 * Places a tab indicator drawable between the bounds of a start and an end tab view for a given
 * transition fraction, and keeps the drawable's current top and bottom. Mode 0 moves the left and
 * right edges on separate eased curves. Other modes jump from the start tab to the end tab at
 * fraction 0.5 and change the alpha on each side of that point.
 */
package unnamed;

import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.google.android.material.tabs.TabLayout;

public final class TabIndicatorTransformer extends SendCommandTimer {

	// 0: edges move with eased timing, otherwise: indicator fades between the tabs
	public final int mode;

	public TabIndicatorTransformer(int mode) {
		this.mode = mode;
	}

	@Override
	public final void transformIndicator(TabLayout tabLayout, View startTitle, View endTitle, float fraction, Drawable overlay) {
		switch (mode) {
			case 0 -> {
				RectF startBounds = SendCommandTimer.boundsOf(tabLayout, startTitle);
				RectF endBounds = SendCommandTimer.boundsOf(tabLayout, endTitle);
				float leftFraction;
				float rightFraction;
				if (startBounds.left < endBounds.left) {
					// When moving right, the left edge follows 1 − cos and the right edge follows
					// sin, so the leading right edge moves first; at fraction 0.5 the angle is
					// π/4, so left ≈ 0.293 and right ≈ 0.707.
					double angle = fraction * Math.PI / 2.0D;
					leftFraction = (float) (1.0D - Math.cos(angle));
					rightFraction = (float) Math.sin(angle);
				} else {
					// When moving left, the curves swap, so the left edge now leads.
					double angle = fraction * Math.PI / 2.0D;
					leftFraction = (float) Math.sin(angle);
					rightFraction = (float) (1.0D - Math.cos(angle));
				}
				overlay.setBounds(InterpolationUtils.lerpInt((int) startBounds.left, leftFraction, (int) endBounds.left), overlay.getBounds().top,
						InterpolationUtils.lerpInt((int) startBounds.right, rightFraction, (int) endBounds.right), overlay.getBounds().bottom);
			}
			default -> {
				// A fraction below 0.5 uses the start tab's bounds, and 0.5 or more uses the end
				// tab's.
				RectF bounds = SendCommandTimer.boundsOf(tabLayout, !(fraction < 0.5F) ? endTitle : startTitle);
				// The first half maps values 1 to 0 over fractions 0 to 0.5, and the second half
				// maps 0 to 1 over 0.5 to 1.
				float alpha = fraction < 0.5F ? InterpolationUtils.rangeProgress(1.0F, 0.0F, 0.0F, 0.5F, fraction) : InterpolationUtils.rangeProgress(0.0F, 1.0F, 0.5F, 1.0F, fraction);
				overlay.setBounds((int) bounds.left, overlay.getBounds().top, (int) bounds.right, overlay.getBounds().bottom);
				// Alpha is scaled to 0–255 and truncated; for example, 0.5 gives 127.
				overlay.setAlpha((int) (alpha * 255.0F));
			}
		}
	}
}
