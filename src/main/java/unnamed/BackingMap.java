package unnamed;

/**
 * The array-backed map the collection iterators walk: keys and values by slot, each slot's state
 * (negative when empty), the slots in use (size) and a count of changes (modCount). A read-only
 * map refuses removal.
 */
public class BackingMap {
    public Object[] keys;
    public Object[] values;
    public int[] states;
    public int size;
    public int modCount;
    public boolean readOnly;

    /** Fails when the map may not be changed. */
    public void prepareRemove() {
        if (readOnly) {
            throw new UnsupportedOperationException();
        }
    }

    /** Empties the slot at index. */
    public void removeAt(int index) {
        keys[index] = null;
        if (values != null) {
            values[index] = null;
        }
        states[index] = -1;
        modCount++;
    }
}
