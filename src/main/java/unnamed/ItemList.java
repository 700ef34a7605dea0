/*
 * Returns filtered copies of the item list. A null filter copies every item; otherwise only items
 * the filter's match accepts are kept, in list order. Iteration runs over a fresh copy, so
 * changing items during a loop does not disturb the iterator.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

public final class ItemList implements Filterable, Iterable {
    public ArrayList<Object> items;

    @Override
    public Collection getMatches(ItemFilter criteria) {
        ArrayList<Object> results = items;
        if (criteria == null) {
            return new ArrayList<Object>(results);
        } else {
            ArrayList<Object> matched = new ArrayList<Object>();

            for(Object item : results) {
                if (criteria.match(item)) {
                    matched.add(item);
                }
            }

            return matched;
        }
    }

    @Override
    public Iterator iterator() {
        return getMatches(null).iterator();
    }
}
