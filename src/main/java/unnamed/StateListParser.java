/*
 * Reads the "item" children of a state-list XML element into a growable holder, and then copies
 * the filled holder into fixed fields. For each item, inflate builds a ShapeStateValue from two
 * resource ids read from the item's attributes. It also collects the item's remaining attributes
 * as signed ids, and appends both at holder.index. The constructor takes the count, default value,
 * state specs and values from a holder filled this way.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.content.res.XmlResourceParser;
import android.util.AttributeSet;
import android.util.StateSet;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public final class StateListParser {
    public final ShapeStateValue defaultItem;
    public final ShapeStateValue[] items;
    public final int size;
    public final int[][] stateSpecs;

    /**
     * The arrays are taken as they are, so after growth their length can exceed size; only the
     * first size entries are set.
     */
    public StateListParser(MultiStateHolder multiStateHolder) {
        this.size = multiStateHolder.index;
        this.defaultItem = (ShapeStateValue) multiStateHolder.target;
        this.stateSpecs = (int[][]) multiStateHolder.extra;
        this.items = (ShapeStateValue[]) multiStateHolder.holder;
    }

    public static void inflate(MultiStateHolder holder, Context ctx, XmlResourceParser parser, AttributeSet attrs, Resources.Theme theme)
            throws IOException, XmlPullParserException {
        // Children sit one level below the parser's current depth, so the parser is expected to be
        // on the enclosing start tag when inflate is called.
        int innerDepth = parser.getDepth() + 1;
        while (true) {
            int next = parser.next();
            if (next == XmlPullParser.END_DOCUMENT) {
                return;
            }
            int depth = parser.getDepth();
            // An end tag below child depth closes the enclosing element, which ends the list.
            if (depth < innerDepth && next == XmlPullParser.END_TAG) {
                return;
            }
            // Only "item" start tags at child depth are parsed. Deeper elements are skipped.
            if (next == XmlPullParser.START_TAG && depth <= innerDepth && parser.getName().equals("item")) {
                Resources res = ctx.getResources();
                int[] attrs2 = StyleableAttrs.itemAttrs;
                // With a theme, the attributes are resolved through it; without one, they are read
                // from the resources alone.
                TypedArray ta = (theme == null) ? res.obtainAttributes(attrs, attrs2) : theme.obtainStyledAttributes(attrs, attrs2, 0, 0);
                int resId = ta.getResourceId(0, 0);
                int bgId = ta.getResourceId(1, 0);
                // Indexes 0 and 1 of the item attributes give the two resource ids, each 0 when
                // absent. The typed array is recycled only after both are read.
                ShapeStateValue builtShape = ShapeStateValue.create(ctx, resId, bgId, new FixedSize(0.0f)).build();
                ta.recycle();
                int count = attrs.getAttributeCount();
                int[] array = new int[count];
                int idx = 0;
                for (int i = 0; i < count; i++) {
                    int attrId = attrs.getAttributeNameResource(i);
                    // Two attribute ids are left out of the state spec. Every other attribute adds
                    // its id, negated when its boolean value is false: id A with value true adds
                    // A, and with value false adds -A.
                    if (attrId != 2130969697 && attrId != 2130969708) {
                        int posNeg = idx + 1;
                        boolean boolValue = attrs.getAttributeBooleanValue(i, false);
                        int sign = boolValue ? 1 : -1;
                        array[idx] = sign * attrId;
                        idx = posNeg;
                    }
                }
                // Only the first idx entries are kept, since the array was sized for all
                // attributes, including the two that were skipped.
                int[] states = StateSet.trimStateSet(array, idx);
                // The first item, or any item with no states, becomes the default, so a later
                // stateless item replaces an earlier default.
                if (holder.index == 0 || states.length == 0) {
                    holder.target = builtShape;
                }
                // When full, both arrays grow together to index+10, keeping each state spec and
                // its value at the same index. For example, index 4 at length 4 grows to 14.
                if (holder.index >= ((int[][]) holder.extra).length) {
                    int newCapacity = holder.index + 10;
                    int[][] oldStates = (int[][]) holder.extra;
                    int[][] integers = new int[newCapacity][];
                    System.arraycopy(oldStates, 0, integers, 0, holder.index);
                    holder.extra = integers;
                    ShapeStateValue[] oldDrawables = (ShapeStateValue[]) holder.holder;
                    ShapeStateValue[] colorStateListArrN = new ShapeStateValue[newCapacity];
                    System.arraycopy(oldDrawables, 0, colorStateListArrN, 0, holder.index);
                    holder.holder = colorStateListArrN;
                }
                ((int[][]) holder.extra)[holder.index] = states;
                ((ShapeStateValue[]) holder.holder)[holder.index] = builtShape;
                holder.index++;
            }
        }
    }
}
