/*
 * Wraps a copy of a list as a map key whose equality and hash depend only on the elements; the id
 * is carried along but ignored by both.
 */
package unnamed;

import java.util.ArrayList;

public final class ArrayListKey {
    public final ArrayList items;
    public final int id;

    public ArrayListKey(ArrayList list, int id) {
        items = new ArrayList(list);
        this.id = id;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj instanceof ArrayListKey) {
            if (((ArrayListKey) obj).items.equals(items)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // XOR with a fixed constant keeps equal item lists hashing equally, matching equals.
        return items.hashCode() ^ Boolean.FALSE.hashCode();
    }

    @Override
    public final String toString() {
        return "{ " + items + " }";
    }
}
