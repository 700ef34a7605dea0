package unnamed;

import android.content.Context;
import android.util.TypedValue;

/**
 * Holds theme attributes resolved once at construction, plus the display density.
 */
public final class ViewStyleAttributes {
    public final int attr1Value;
    public final int attr2Value;
    public final int attr3Value;
    public final boolean boolAttr;
    public final float density;
    /**
     * 2.55 * 2.0 = 5.1, which Math.round turns into 5.
     */
    public static final int roundedRadius = ((int) Math.round(2.55d * 2.0d));

    public ViewStyleAttributes(Context context) {
        Object obj;
        Object obj2;
        Object obj3 = 0;
        // The boolean is false when the theme does not resolve the attribute.
        boolean z = ActionDispatcher2.resolveBoolean(context, 2130969053, false);
        TypedValue typedValue = ActionDispatcher2.resolveAttribute(context, 2130969052);
        Integer num = null;
        // An unresolved attribute yields 0. A resource reference is read through em2.S; otherwise
        // the raw TypedValue data is used.
        if (typedValue != null) {
            int i = typedValue.resourceId;
            if (i != 0) {
                obj = em2.S(context, i);
            } else {
                obj = Integer.valueOf(typedValue.data);
            }
        } else {
            obj = null;
        }
        int intValue = obj != null ? ((Number) obj).intValue() : 0;
        TypedValue typedValue2 = ActionDispatcher2.resolveAttribute(context, 2130969051);
        if (typedValue2 != null) {
            int i2 = typedValue2.resourceId;
            if (i2 != 0) {
                obj2 = em2.S(context, i2);
            } else {
                obj2 = Integer.valueOf(typedValue2.data);
            }
        } else {
            obj2 = null;
        }
        int intValue2 = obj2 != null ? ((Number) obj2).intValue() : 0;
        TypedValue typedValue3 = ActionDispatcher2.resolveAttribute(context, 2130968895);
        if (typedValue3 != null) {
            int i3 = typedValue3.resourceId;
            if (i3 != 0) {
                num = em2.S(context, i3);
            } else {
                num = Integer.valueOf(typedValue3.data);
            }
        }
        // The third attribute likewise falls back to 0 when unresolved.
        if (num != null) {
            obj3 = num;
        }
        int intValue3 = ((Number) obj3).intValue();
        float f = context.getResources().getDisplayMetrics().density;
        this.boolAttr = z;
        this.attr1Value = intValue;
        this.attr2Value = intValue2;
        this.attr3Value = intValue3;
        this.density = f;
    }
}
