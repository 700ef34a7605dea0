/*
 * Strip of tab views inside a Material TabLayout that places the owner's Drawable B as the
 * selected-tab indicator. The horizontal edges are set under a tab directly or through a
 * ValueAnimator, and draw sets the vertical edges from the owner's K1 before painting the drawable
 * beneath the children. Each layout pass syncs the indicator with the selected tab or redirects a
 * running animation. Measuring can equalise tab widths, or reset the owner's T when the tabs don't
 * fit. The owner's field a holds the position the indicator targets; the methods here read it and
 * write it, and onLayout replaces a value of -1 with the selected position.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.View;
import android.widget.LinearLayout;

import com.google.android.material.tabs.TabLayout;

public final class TabIndicatorLayout extends LinearLayout {
    public static final int DEFAULT_OFFSET = 0;
    public int lastLayoutDirection = -1;
    public ValueAnimator indicatorAnimator;
    public final TabLayout tabLayout;

    public TabIndicatorLayout(TabLayout tabLayout, final Context context) {
        super(context);
        this.tabLayout = tabLayout;
        // Clears the will-not-draw flag so that draw runs for this view group and can paint the
        // indicator.
        setWillNotDraw(false);
    }

    public final void setIndicatorToTab(int selectedIndicatorPosition) {
        TabLayout tabLayout = this.tabLayout;
        // Returns early when J2 is nonzero and the drawable already has real bounds, meaning at
        // least one horizontal edge is not -1.
        if (tabLayout.J2 != 0 && (tabLayout.getTabSelectedIndicator().getBounds().left != -1 || tabLayout.getTabSelectedIndicator().getBounds().right != -1)) {
            return;
        }
        View childAt = getChildAt(selectedIndicatorPosition);
        // Fails with a NullPointerException here if E2 is null.
        tabLayout.E2.getClass();
        RectF indicatorRect = SendCommandTimer.getIndicatorRect(tabLayout, childAt);
        Drawable drawable = tabLayout.B;
        // Only the horizontal edges change here; draw sets top and bottom.
        drawable.setBounds((int) indicatorRect.left, drawable.getBounds().top, (int) indicatorRect.right, drawable.getBounds().bottom);
        tabLayout.a = selectedIndicatorPosition;
    }

    public final void setIndicatorHeight(final int targetHeight) {
        TabLayout tabLayout = this.tabLayout;
        final Rect bounds = tabLayout.B.getBounds();
        // The height is stored as the drawable's bounds, which draw reads back on the next pass.
        tabLayout.B.setBounds(bounds.left, 0, bounds.right, targetHeight);
        requestLayout();
    }

    public final void updateIndicatorForOffset(View view, View view2, float positionOffset) {
        TabLayout tabLayout = this.tabLayout;
        // A missing or unmeasured start tab hides the indicator with edges at -1. That gives zero
        // width, which draw skips.
        if (view != null && view.getWidth() > 0) {
            SendCommandTimer sendCommandTimer = tabLayout.E2;
            Drawable drawable = tabLayout.B;
            sendCommandTimer.updateIndicator(tabLayout, view, view2, positionOffset, drawable);
        } else {
            Drawable drawable = tabLayout.B;
            drawable.setBounds(-1, drawable.getBounds().top, -1, tabLayout.B.getBounds().bottom);
        }
        // Schedules a redraw on the next animation frame so that the new bounds show.
        postInvalidateOnAnimation();
    }

    public final void animateIndicatorToTab(final int position, final int duration, final boolean animate) {
        final TabLayout tabLayout = this.tabLayout;
        // Does nothing when the indicator already targets this position.
        if (tabLayout.a == position) {
            return;
        }
        final View child = this.getChildAt(tabLayout.getSelectedTabPosition());
        final View child2 = this.getChildAt(position);
        // When there is no view for the target, the indicator snaps to the selected tab instead.
        if (child2 == null) {
            this.setIndicatorToTab(tabLayout.getSelectedTabPosition());
            return;
        }
        // The target is recorded before the animation, so a repeated call for the same position
        // returns at the check above.
        tabLayout.a = position;
        final IndicatorAnimationListener updateListener = new IndicatorAnimationListener(this, child, child2);
        if (animate) {
            final ValueAnimator indicatorAnimator = new ValueAnimator();
            (this.indicatorAnimator = indicatorAnimator).setInterpolator(tabLayout.F2);
            indicatorAnimator.setDuration(duration);
            indicatorAnimator.setFloatValues(new float[] { 0.0f, 1.0f });
            indicatorAnimator.addUpdateListener(updateListener);
            indicatorAnimator.start();
            return;
        }
        // onLayout is the only caller here with animate false, and only while the animator is
        // running. The existing animator keeps its timing and just reports to a listener built for
        // the new pair of views.
        this.indicatorAnimator.removeAllUpdateListeners();
        this.indicatorAnimator.addUpdateListener(updateListener);
    }

    @Override
    public final void draw(final Canvas canvas) {
        final TabLayout tabLayout = this.tabLayout;
        // The height is taken from the drawable's bounds, falling back to its intrinsic height
        // when that is negative.
        int bottom = tabLayout.B.getBounds().height();
        if (bottom < 0) {
            bottom = tabLayout.B.getIntrinsicHeight();
        }
        // For a 48 px strip and a 4 px indicator: K1 0 gives 44..48, 1 gives 22..26, 2 gives 0..4,
        // 3 fills 0..48, and any other value gives 0..0.
        final int placement = tabLayout.K1;
        int top;
        if (placement != 0) {
            if (placement != 1) {
                top = 0;
                if (placement != 2) {
                    if (placement != 3) {
                        bottom = 0;
                    }
                    else {
                        bottom = this.getHeight();
                    }
                }
            }
            else {
                top = (this.getHeight() - bottom) / 2;
                bottom = (this.getHeight() + bottom) / 2;
            }
        }
        else {
            top = this.getHeight() - bottom;
            bottom = this.getHeight();
        }
        // Zero-width bounds, including the hidden -1..-1 state, draw nothing. The indicator is
        // painted before super.draw, so the tabs are drawn over it.
        if (tabLayout.B.getBounds().width() > 0) {
            final Rect bounds = tabLayout.B.getBounds();
            tabLayout.B.setBounds(bounds.left, top, bounds.right, bottom);
            tabLayout.B.draw(canvas);
        }
        super.draw(canvas);
    }

    @Override
    public final void onLayout(final boolean changed, final int left, final int top, final int right, final int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        final ValueAnimator indicatorAnimator = this.indicatorAnimator;
        final TabLayout tabLayout = this.tabLayout;
        // During an animation, a relayout redirects it to the selected tab without starting a new
        // animator.
        if (indicatorAnimator != null && indicatorAnimator.isRunning()) {
            this.animateIndicatorToTab(tabLayout.getSelectedTabPosition(), -1, false);
            return;
        }
        // A value of -1 in a is replaced by the selected position before the snap.
        if (tabLayout.a == -1) {
            tabLayout.a = tabLayout.getSelectedTabPosition();
        }
        this.setIndicatorToTab(tabLayout.a);
    }

    @Override
    public final void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Widths are only equalised when the strip's width is fixed.
        if (View.MeasureSpec.getMode(widthMeasureSpec) == View.MeasureSpec.EXACTLY) {
            final TabLayout tabLayout = this.tabLayout;
            boolean remeasure = true;
            // Widths are considered only when T is 1 or V1 is 2.
            if (tabLayout.T == 1 || tabLayout.V1 == 2) {
                final int childCount = this.getChildCount();
                int max = 0;
                for (int i = 0; i < childCount; i++) {
                    final View child = this.getChildAt(i);
                    if (child.getVisibility() == View.VISIBLE) {
                        // Hidden children count toward childCount but not toward max.
                        max = Math.max(max, child.getMeasuredWidth());
                    }
                }
                // When no visible child has a measured width, there is nothing to equalise and no
                // second measure is made.
                if (max <= 0) {
                    return;
                }
                final int gutter = (int) ResponseParser.dpToPx(this.getContext(), 16);
                // The tabs fit if childCount times max is no more than the measured width minus a
                // 16 dp gutter on each side. For example, at density 1, four tabs with a max of 90
                // need 360 px, and a 400 px strip leaves 368 px.
                if (max * childCount <= this.getMeasuredWidth() - gutter * 2) {
                    remeasure = false;
                    for (int j = 0; j < childCount; j++) {
                        final LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) this.getChildAt(j).getLayoutParams();
                        // remeasure records whether any params changed; the second measure runs
                        // only then, so a stable layout is measured once.
                        if (layoutParams.width != max || layoutParams.weight != 0.0f) {
                            layoutParams.width = max;
                            layoutParams.weight = 0.0f;
                            remeasure = true;
                        }
                    }
                }
                else {
                    // When the tabs don't fit, T is reset to 0 and the owner's i(false) runs.
                    // remeasure stays true here, so the strip is measured again.
                    tabLayout.T = 0;
                    tabLayout.i(false);
                }
                if (remeasure) {
                    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
                }
            }
        }
    }

    @Override
    public final void onRtlPropertiesChanged(final int lastLayoutDirection) {
        super.onRtlPropertiesChanged(lastLayoutDirection);
        // From Android M onward, nothing is done beyond super. Earlier versions relayout when the
        // direction changes.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return;
        }
        if (this.lastLayoutDirection == lastLayoutDirection) {
            return;
        }
        this.requestLayout();
        // The initial -1 makes the first call relayout. Recording the direction makes a repeated
        // direction a no-op.
        this.lastLayoutDirection = lastLayoutDirection;
    }
}
