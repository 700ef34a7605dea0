/*
 * A clickable, focusable icon that acts as a menu child and opens the listener's overflow menu
 * when it is clicked. It reports itself as neither sticky nor dismissable. Each time its frame is
 * set, it centres a square touch-feedback hotspot on the background.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;

public final class ClickableIconView extends CompatImageView implements MenuChildView {
    public final OverflowMenu listener;

    public ClickableIconView(OverflowMenu overflowMenu, Context context) {
        super(context, null, 2130968609);
        this.listener = overflowMenu;
        setClickable(true);
        setFocusable(true);
        setVisibility(VISIBLE);
        setEnabled(true);
        LogUtil.setTooltip(this, getContentDescription());
        setOnTouchListener(new MenuItemActionHelper(this, this));
    }

    @Override
    public final boolean isSticky() {
        return false;
    }

    @Override
    public final boolean isDismissable() {
        return false;
    }

    @Override
    public final boolean performClick() {
        // When super.performClick returns true, a registered click listener has already handled
        // the click, so the overflow menu is not opened.
        if (super.performClick()) {
            return true;
        }
        // 0 is the standard click sound constant.
        playSoundEffect(0);
        this.listener.showOverflowMenu();
        return true;
    }

    @Override
    public final boolean setFrame(int left, int top, int right, int bottom) {
        boolean frame = super.setFrame(left, top, right, bottom);
        Drawable drawable = getDrawable();
        Drawable background = getBackground();
        if (drawable != null && background != null) {
            int width = getWidth();
            int height = getHeight();
            // Worked example: with width 48, height 40, left padding 8, right padding 4 and no
            // vertical padding, halfSize is 24, centerX is (48+4)/2=26 and centerY is 20. The
            // hotspot bounds are then 2,-4,50,44, a square that can reach past the view's own
            // edges.
            int halfSize = Math.max(width, height) / 2;
            int paddingLeft = getPaddingLeft() - getPaddingRight();
            int paddingTop = getPaddingTop() - getPaddingBottom();
            int centerX = (width + paddingLeft) / 2;
            int centerY = (height + paddingTop) / 2;
            background.setHotspotBounds(centerX - halfSize, centerY - halfSize, centerX + halfSize, centerY + halfSize);
        }
        return frame;
    }
}
