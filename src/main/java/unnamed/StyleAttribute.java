/*
 * Holds one typed style value and builds such values from XML. parse reads the current element's
 * attributes through obtainStyledAttributes, keeps a key and the last value-bearing attribute, and
 * stores the result in the caller's map. setValue writes the value into the field that matches the
 * type code, so type must be set before it runs.
 */
package unnamed;

import android.content.Context;
import android.content.res.TypedArray;
import android.content.res.XmlResourceParser;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.util.Xml;

import java.util.HashMap;

public final class StyleAttribute
{
    /**
     * Type code that setValue passes through EnumOrdinals.ordinal to pick the field that receives
     * the value.
     */
    public int type;
    public float floatValue;
    public boolean boolValue;
    public String stringValue;
    public int colorValue;
    public int intValue;
    public boolean fromStyle;

    /**
     * Copies only the type from source; the value comes from the argument and fromStyle starts
     * false.
     */
    public StyleAttribute(StyleAttribute source, Object value) {
        this.fromStyle = false;
        this.type = source.type;
        this.setValue(value);
    }

    public StyleAttribute() {
        this.fromStyle = false;
    }

    public final void setValue(Object value) {
        // dispatch on the ordinal of the value type
        switch (EnumOrdinals.ordinal(this.type)) {
            case 0:
            case 7: {
                this.intValue = (Integer)value;
                break;
            }
            case 1: {
                this.floatValue = (Float)value;
                break;
            }
            case 2:
            case 3: {
                this.colorValue = (Integer)value;
                break;
            }
            case 4: {
                this.stringValue = (String)value;
                break;
            }
            case 5: {
                this.boolValue = (Boolean)value;
                break;
            }
            case 6: {
                this.floatValue = (Float)value;
                break;
            }
        }
    }

    public static void parse(Context context, XmlResourceParser xml, HashMap<String, StyleAttribute> attributes) {
        AttributeSet attrs = Xml.asAttributeSet(xml);
        TypedArray a = context.obtainStyledAttributes(attrs, StyleableAttrs.attrs);
        int count = a.getIndexCount();
        Object value = null;
        String key = null;
        boolean fromStyle = false;
        int type = 0;
        // Value attributes overwrite value and type on each match, so when an element has several,
        // only the last one read survives.
        for (int i = 0; i < count; ++i) {
            int attr = a.getIndex(i);
            if (attr == 0) {
                key = a.getString(attr);
                if (key != null && key.length() > 0) {
                    // Only the first letter is capitalised, so "textColor" becomes "TextColor".
                    key = Character.toUpperCase(key.charAt(0)) + key.substring(1);
                }
            } else if (attr == 10) {
                key = a.getString(attr);
                fromStyle = true;
            } else if (attr == 1) {
                value = a.getBoolean(attr, false);
                type = 6;
            } else if (attr == 3) {
                value = a.getColor(attr, 0);
                type = 3;
            } else if (attr == 2) {
                value = a.getColor(attr, 0);
                type = 4;
            } else if (attr == 7) {
                // The dimension, already resolved to pixels by getDimension, is scaled by the
                // display density once more; 10 at density 2 becomes 20.
                float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, a.getDimension(attr, 0), context.getResources().getDisplayMetrics());
                value = px;
                type = 7;
            } else if (attr == 4) {
                value = a.getDimension(attr, 0);
                type = 7;
            } else if (attr == 5) {
                value = a.getFloat(attr, Float.NaN);
                type = 2;
            } else if (attr == 6) {
                value = a.getInteger(attr, -1);
                type = 1;
            } else if (attr == 9) {
                value = a.getString(attr);
                type = 5;
            } else if (attr == 8) {
                int res = a.getResourceId(attr, -1);
                if (res == -1) {
                    // Falls back to a plain integer when no resource id is set; -1 remains if
                    // neither is present.
                    res = a.getInt(attr, -1);
                }
                value = res;
                type = 8;
            }
        }
        // An element that lacks a key or any value adds nothing; a repeated key replaces the
        // earlier entry.
        if (key != null && value != null) {
            StyleAttribute rule = new StyleAttribute();
            rule.type = type;
            rule.fromStyle = fromStyle;
            rule.setValue(value);
            attributes.put(key, rule);
        }
        // recycle hands the TypedArray back for reuse, so it must not be read after this line.
        a.recycle();
    }
}
