/*
 * A read-only collection base that gets its contents from subclasses, either through a slice of a
 * backing array or by having fillArray copy them out. Every mutating method is final and throws
 * UnsupportedOperationException, so subclasses cannot turn changes back on. toArray sizes its
 * result from size(). It copies straight from the backing range when one is exposed, and otherwise
 * gives fillArray an array that is large enough. spliterator is handed to a helper.
 */
package unnamed;

import java.io.Serializable;
import java.util.AbstractCollection;
import java.util.Arrays;
import java.util.Collection;
import java.util.Spliterator;

public abstract class ArrayBackedCollection extends AbstractCollection implements Serializable {
    public static final Object[] EMPTY_ARRAY;

    @Override
    public final boolean add(final Object o) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final boolean remove(final Object o) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final boolean addAll(final Collection collection) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final boolean removeAll(final Collection collection) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final boolean retainAll(final Collection collection) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void clear() {
        throw new UnsupportedOperationException();
    }

    @Override
    public final Spliterator spliterator() {
        return CollectionSupport.spliteratorOf(this);
    }

    @Override
    public final Object[] toArray(Object[] copy) {
        // Calling getClass makes a null argument throw NullPointerException before any work is
        // done.
        copy.getClass();
        final int size = this.size();
        if (copy.length < size) {
            final Object[] backingArray = this.getBackingArray();
            if (backingArray != null) {
                // The copy keeps the caller's array component type, and its length is getEndIndex
                // minus getStartIndex.
                return Arrays.copyOfRange(backingArray, this.getStartIndex(), this.getEndIndex(), copy.getClass());
            }
            // Truncating to zero before growing keeps the caller's old elements out of the new
            // array: a length-2 array with size 5 becomes five null slots, not two old values
            // followed by three nulls.
            if (copy.length != 0) {
                copy = Arrays.copyOf(copy, 0);
            }
            copy = Arrays.copyOf(copy, size);
        } else if (copy.length > size) {
            // As the Collection.toArray contract asks, the slot just past the last element is set
            // to null: size 3 written into length 5 clears index 3.
            copy[size] = null;
        }
        this.fillArray(copy);
        return copy;
    }

    @Override
    public final Object[] toArray() {
        // The shared zero-length array forces the allocation path for any nonzero size; when size
        // is 0, that shared array itself is returned.
        return this.toArray(EMPTY_ARRAY);
    }

    public abstract Object[] getBackingArray();

    public abstract int getStartIndex();

    public abstract int getEndIndex();

    public abstract boolean isSubrange();

    /**
     * toArray only calls this with an array at least size() long.
     */
    public abstract int fillArray(final Object[] p0);

    static {
        EMPTY_ARRAY = new Object[0];
    }
}
