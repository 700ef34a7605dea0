package unnamed;

import android.content.Context;
import android.util.AttributeSet;

import java.util.HashMap;

/**
 * The constraints of one view in a constraint set as read from XML: its id, the attributes of
 * each part (layout, motion, properties, transform) and its custom attributes.
 */
public final class ConstraintEntry {
    public int viewId = -1;
    public boolean override;
    public final Part layout = new Part();
    public final Part motion = new Part();
    public final Part propertySet = new Part();
    public final Part transform = new Part();
    public final HashMap<String, String> customAttributes = new HashMap<>();

    /** One part's attributes by name; a layout part may be a guideline or a helper (1 barrier). */
    public static final class Part {
        public final HashMap<String, String> values = new HashMap<>();
        public boolean guideline;
        public int helperType;

        public void load(Context context, AttributeSet attrs) {
            for (int i = 0; i < attrs.getAttributeCount(); i++) {
                values.put(attrs.getAttributeName(i), attrs.getAttributeValue(i));
            }
        }
    }
}
