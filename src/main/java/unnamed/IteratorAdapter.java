/*
 * Exposes a given Iterator as an a52; iterator() returns that same instance on each call, so the
 * elements can be walked only once.
 */
package unnamed;

import java.util.Iterator;

public final class IteratorAdapter
        implements a52
{
    public final Iterator iterator;

    public IteratorAdapter(Iterator iterator)
    {
        this.iterator = iterator;
    }

    @Override
    public final Iterator iterator()
    {
        return iterator;
    }
}
