package unnamed;

import android.graphics.drawable.LayerDrawable;

/**
 * Layer settings a rebuilt layer drawable must take over from the original (API 23 and up).
 */
public final class LayerDrawableCompat {
    private LayerDrawableCompat() {
    }

    /** Gravity, size and insets of layer index, from source to target. */
    public static void copyLayerAttributes(LayerDrawable source, LayerDrawable target, int index) {
        target.setLayerGravity(index, source.getLayerGravity(index));
        target.setLayerWidth(index, source.getLayerWidth(index));
        target.setLayerHeight(index, source.getLayerHeight(index));
        target.setLayerInsetLeft(index, source.getLayerInsetLeft(index));
        target.setLayerInsetRight(index, source.getLayerInsetRight(index));
        target.setLayerInsetTop(index, source.getLayerInsetTop(index));
        target.setLayerInsetBottom(index, source.getLayerInsetBottom(index));
        target.setLayerInsetStart(index, source.getLayerInsetStart(index));
        target.setLayerInsetEnd(index, source.getLayerInsetEnd(index));
    }
}
