package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;

import androidx.appcompat.content.res.AppCompatResources;

/**
 * Loads drawables and colour lists from resource ids, vector drawables and themed colours
 * included.
 */
public final class ResourceHelper {
    private ResourceHelper() {
    }

    /** Drawable of the application context. */
    public static Drawable getDrawable(int resId) {
        return AppCompatResources.getDrawable(AppContext.app, resId);
    }

    public static ColorStateList getColors(Context context, int resId) {
        return AppCompatResources.getColorStateList(context, resId);
    }
}
