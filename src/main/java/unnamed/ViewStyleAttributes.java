/*
 * Resolves one boolean and three integer theme attributes from a Context, plus the display
 * density, and stores them as final fields. Each integer attribute comes from em2.S when it refers
 * to a resource. Otherwise it is the raw TypedValue data, and it falls back to 0 when the theme
 * does not resolve it.
 */
package unnamed;

import android.content.Context;
import android.util.TypedValue;

public final class ViewStyleAttributes {
    public final int attr1Value;
    public final int attr2Value;
    public final int attr3Value;
    public final boolean boolAttr;
    public final float density;
    /**
     * Fixed at round(2.55 * 2.0) = round(5.1) = 5, independent of any context.
     */
    public static final int roundedRadius = ((int) Math.round(2.55d * 2.0d));

    public ViewStyleAttributes(Context context) {
        Object attr1;
        Object attr2;
        Object attr3 = 0;
        // Falls back to false when the boolean attribute does not resolve.
        boolean boolAttr = ActionDispatcher2.resolveBoolean(context, 2130969053, false);
        TypedValue typedValue = ActionDispatcher2.resolveAttribute(context, 2130969052);
        Integer resolved3 = null;
        if (typedValue != null) {
            int resourceId = typedValue.resourceId;
            // A resourceId of 0 means the value sits inline in the TypedValue, so its data field
            // is used directly.
            if (resourceId != 0) {
                attr1 = em2.S(context, resourceId);
            } else {
                attr1 = Integer.valueOf(typedValue.data);
            }
        } else {
            attr1 = null;
        }
        // An unresolved attribute leaves attr1 null, which becomes 0 here; attr2 below follows the
        // same rule.
        int attr1Value = attr1 != null ? ((Number) attr1).intValue() : 0;
        TypedValue typedValue2 = ActionDispatcher2.resolveAttribute(context, 2130969051);
        if (typedValue2 != null) {
            int resourceId = typedValue2.resourceId;
            if (resourceId != 0) {
                attr2 = em2.S(context, resourceId);
            } else {
                attr2 = Integer.valueOf(typedValue2.data);
            }
        } else {
            attr2 = null;
        }
        int attr2Value = attr2 != null ? ((Number) attr2).intValue() : 0;
        TypedValue typedValue3 = ActionDispatcher2.resolveAttribute(context, 2130968895);
        if (typedValue3 != null) {
            int resourceId = typedValue3.resourceId;
            if (resourceId != 0) {
                resolved3 = em2.S(context, resourceId);
            } else {
                resolved3 = Integer.valueOf(typedValue3.data);
            }
        }
        if (resolved3 != null) {
            attr3 = resolved3;
        }
        // attr3 starts as 0 and is replaced only by a non-null resolved value, so this cast never
        // sees null.
        int attr3Value = ((Number) attr3).intValue();
        // Density is the display scale factor, for example 2.0 on a screen at twice the baseline
        // density.
        float density = context.getResources().getDisplayMetrics().density;
        this.boolAttr = boolAttr;
        this.attr1Value = attr1Value;
        this.attr2Value = attr2Value;
        this.attr3Value = attr3Value;
        this.density = density;
    }
}
