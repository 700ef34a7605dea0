/*
 * Static helpers that read colors from the current theme and check for an AppCompat theme. The
 * attribute lookups put the attribute into the shared one-element array TL_TYPED_VALUE, pass it to
 * obtainStyledAttributes, and recycle each TypedArray in finally. The disabled color comes from
 * the color state list's disabled entry when the list is stateful; otherwise it is the theme color
 * with its alpha scaled by android:disabledAlpha. The state-set arrays are ready-made inputs for
 * getColorForState.
 */
package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;

public abstract class ThemeUtils
{
    public static final int[] CHECKED_STATE_SET;
    /**
     * The negative attribute means "not enabled" in Android state matching.
     */
    public static final int[] DISABLED_STATE_SET;
    public static final int[] EMPTY_STATE_SET;
    public static final int[] FOCUSED_STATE_SET;
    public static final int[] PRESSED_STATE_SET;
    /**
     * Reused for every single-attribute lookup; slot 0 is overwritten right before each
     * obtainStyledAttributes call.
     */
    public static final int[] TL_TYPED_VALUE;
    /**
     * Holds one TypedValue per thread, created on first use in getDisabledThemeAlphaColor.
     */
    public static final ThreadLocal typedValueCache;
    
    static {
        typedValueCache = new ThreadLocal();
        DISABLED_STATE_SET = new int[] { -android.R.attr.state_enabled };
        FOCUSED_STATE_SET = new int[] { android.R.attr.state_focused };
        PRESSED_STATE_SET = new int[] { android.R.attr.state_pressed };
        CHECKED_STATE_SET = new int[] { android.R.attr.state_checked };
        EMPTY_STATE_SET = new int[0];
        TL_TYPED_VALUE = new int[1];
    }
    
    public static void checkAppCompatTheme(final View view, final Context context) {
        final TypedArray obtainStyledAttributes = context.obtainStyledAttributes(ToolbarStyleable.themeAttrs);
        try {
            // A theme without a value at index 117 of the AppCompat theme attributes only triggers
            // a logged error; nothing is thrown.
            if (!obtainStyledAttributes.hasValue(117)) {
                final StringBuilder sb = new StringBuilder("View ");
                sb.append(view.getClass());
                sb.append(" is an AppCompat widget that can only be used with a Theme.AppCompat theme (or descendant).");
                Log.e("ThemeUtils", sb.toString());
            }
        }
        finally {
            obtainStyledAttributes.recycle();
        }
    }
    
    public static int getDisabledThemeAlphaColor(final Context context, final int attr) {
        final ColorStateList themeAttrColorStateList = getThemeAttrColorStateList(context, attr);
        if (themeAttrColorStateList != null && themeAttrColorStateList.isStateful()) {
            // The list's default color is returned when it has no entry matching the disabled
            // state.
            return themeAttrColorStateList.getColorForState(ThemeUtils.DISABLED_STATE_SET, themeAttrColorStateList.getDefaultColor());
        }
        final ThreadLocal typedValueCache = ThemeUtils.typedValueCache;
        TypedValue typedValue = (TypedValue)typedValueCache.get();
        if (typedValue == null) {
            typedValue = new TypedValue();
            typedValueCache.set(typedValue);
        }
        // resolveRefs is true, so references are followed to the final float value.
        context.getTheme().resolveAttribute(android.R.attr.disabledAlpha, typedValue, true);
        final float disabledAlpha = typedValue.getFloat();
        final int themeAttrColor = getThemeAttrColor(context, attr);
        // Only alpha changes: a theme color with alpha 255 and disabledAlpha 0.5 gives
        // round(127.5) = 128 with the RGB kept.
        return ColorHelper.withAlpha(themeAttrColor, Math.round(Color.alpha(themeAttrColor) * disabledAlpha));
    }
    
    public static int getThemeAttrColor(final Context context, final int attr) {
        final int[] tl_TYPED_VALUE = ThemeUtils.TL_TYPED_VALUE;
        tl_TYPED_VALUE[0] = attr;
        final TypedArray obtainStyledAttributes = context.obtainStyledAttributes(null, tl_TYPED_VALUE);
        try {
            // An unset attribute yields 0, which is fully transparent.
            return obtainStyledAttributes.getColor(0, 0);
        }
        finally {
            obtainStyledAttributes.recycle();
        }
    }
    
    public static ColorStateList getThemeAttrColorStateList(final Context context, final int attr) {
        final int[] tl_TYPED_VALUE = ThemeUtils.TL_TYPED_VALUE;
        tl_TYPED_VALUE[0] = attr;
        final TypedArray obtainStyledAttributes = context.obtainStyledAttributes(null, tl_TYPED_VALUE);
        try {
            if (obtainStyledAttributes.hasValue(0)) {
                // A resource id is tried first through ResourceLoader; when the id is 0 or loading
                // returns null, the lookup falls back to TypedArray's getColorStateList, which
                // returns null if the attribute is not defined.
                final int resourceId = obtainStyledAttributes.getResourceId(0, 0);
                if (resourceId != 0) {
                    final ColorStateList r = ResourceLoader.loadColorStateList(context, resourceId);
                    if (r != null) {
                        return r;
                    }
                }
            }
            return obtainStyledAttributes.getColorStateList(0);
        }
        finally {
            obtainStyledAttributes.recycle();
        }
    }
}
