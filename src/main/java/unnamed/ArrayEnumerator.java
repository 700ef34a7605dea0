/*
 * Walks the elements array of an ElementSequence in order, using index as the cursor from 0.
 * nextElement returns the current element and advances; once the cursor reaches the array length
 * it throws NoSuchElementException.
 */
package unnamed;

import java.util.Enumeration;
import java.util.NoSuchElementException;

public final class ArrayEnumerator implements Enumeration {
    public final ElementSequence source;
    public int index;

    public ArrayEnumerator(final ElementSequence source) {
        this.source = source;
        this.index = 0;
    }

    @Override
    public final boolean hasMoreElements() {
        return this.index < this.source.elements.length;
    }

    @Override
    public final Object nextElement() {
        if (this.index < this.source.elements.length) {
            final ArrayElement[] elements = this.source.elements;
            final int index = this.index;
            this.index = index + 1;
            return elements[index];
        }
        throw new NoSuchElementException();
    }
}
