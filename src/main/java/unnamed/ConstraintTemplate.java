package unnamed;

import android.content.Context;
import android.util.AttributeSet;

import java.util.HashMap;

/**
 * A constraint set read from XML: the constraints of each view, by view id.
 */
public final class ConstraintTemplate {
    public final HashMap<Integer, ConstraintEntry> constraints = new HashMap<>();

    /**
     * An entry for the tag's attributes: the view id from android:id, the rest into the layout
     * part. override marks a ConstraintOverride tag.
     */
    public static ConstraintEntry createConstraint(Context context, AttributeSet attrs, boolean override) {
        final ConstraintEntry entry = new ConstraintEntry();
        entry.override = override;
        for (int i = 0; i < attrs.getAttributeCount(); i++) {
            if ("id".equals(attrs.getAttributeName(i))) {
                entry.viewId = attrs.getAttributeResourceValue(i, -1);
            }
        }
        entry.layout.load(context, attrs);
        return entry;
    }
}
