package unnamed;

import java.util.Vector;

/**
 * The attributes (cb: name and value) a record carries beside its properties.
 */
public abstract class BaseRecord {
    public Vector attributes = new Vector();

    /** Copies name and value of the attribute at index into target. */
    public final void copyAttributeInto(int index, cb target) {
        cb attribute = (cb) attributes.elementAt(index);
        target.name = attribute.name;
        target.value = attribute.value;
    }

    /**
     * True when other has as many attributes and each of ours is there under the same name with
     * an equal value.
     */
    public final boolean matchesExtra(BaseRecord other) {
        int size = attributes.size();
        if (size != other.attributes.size()) {
            return false;
        }
        for (int i = 0; i < size; i++) {
            cb own = (cb) attributes.elementAt(i);
            boolean found = false;
            for (int j = 0; j < size; j++) {
                cb theirs = (cb) other.attributes.elementAt(j);
                if (own.name.equals(theirs.name)) {
                    found = own.value == null ? theirs.value == null : own.value.equals(theirs.value);
                    break;
                }
            }
            if (!found) {
                return false;
            }
        }
        return true;
    }
}
