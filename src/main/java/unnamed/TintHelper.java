package unnamed;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;

/**
 * Tints a drawable by a TintInfo: the colour for the view's state under the tint mode (SRC_IN
 * when none is set); without any tint the colour filter is cleared.
 */
public final class TintHelper {

    public static void applyTint(Drawable drawable, TintInfo info, int[] state) {
        if (info.hasTintList || info.hasTintMode) {
            ColorStateList tintList = info.hasTintList ? info.tintList : null;
            PorterDuff.Mode tintMode = info.hasTintMode ? info.tintMode : PorterDuff.Mode.SRC_IN;
            drawable.setColorFilter(tintList == null || tintMode == null ? null
                    : new PorterDuffColorFilter(tintList.getColorForState(state, Color.TRANSPARENT), tintMode));
        } else {
            drawable.clearColorFilter();
        }
    }
}
