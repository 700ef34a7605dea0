package unnamed;

import java.util.Vector;

/**
 * The attributes a SOAP value carries beside its content (the records NamedRecord and
 * ResourceKey): a list of AttributeInfo entries, copied out by index and compared by name and value.
 */
public class BaseRecord {
    public Vector attributes = new Vector();

    public final void copyAttributeInto(int index, AttributeInfo info) {
        AttributeInfo attribute = (AttributeInfo) this.attributes.elementAt(index);
        info.name = attribute.name;
        info.value = attribute.value;
    }

    /** Both hold the same attributes, in any order: each name with an equal value. */
    public final boolean hasEqualBase(BaseRecord other) {
        int size = this.attributes.size();
        if (size != other.attributes.size()) {
            return false;
        }
        for (int i = 0; i < size; i++) {
            AttributeInfo own = (AttributeInfo) this.attributes.elementAt(i);
            boolean found = false;
            for (int j = 0; j < size && !found; j++) {
                AttributeInfo theirs = (AttributeInfo) other.attributes.elementAt(j);
                found = own.name.equals(theirs.name)
                        && (own.value == null ? theirs.value == null : own.value.equals(theirs.value));
            }
            if (!found) {
                return false;
            }
        }
        return true;
    }
}
