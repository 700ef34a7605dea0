/*
 * Finds the earliest position at or after a start index where any string from a list occurs, and
 * returns an IndexedClass holding that position and the matched string's length, or null when
 * nothing matches. A one-element list goes to StringUtils2.indexOf. Any other list, including an
 * empty one, is scanned position by position, and at each position the candidates are tried in
 * list order.
 */
package unnamed;

import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;

public final class AnyOfFinder implements Func2 {
    /**
     * Candidate strings; list order decides which one wins when several match at the same
     * position.
     */
    public final List strings;

    public AnyOfFinder(List strings) {
        this.strings = strings;
    }

    @Override
    public final Object invoke(Object text, Object start) {
        IndexedClass indexedClass;
        CharSequence charSequence = (CharSequence) text;
        int startIndex = (Integer) start;
        List list = this.strings;
        if (list.size() == 1) {
            int size = list.size();
            if (size == 0) {
                throw new NoSuchElementException("List is empty.");
            }
            if (size != 1) {
                ErrorHelper.fail("List has more than one element.");
                return null;
            }
            String single = (String) list.get(0);
            // Unlike the scanning branch, this path passes startIndex on without clamping a
            // negative value to zero.
            int foundIndex = StringUtils2.indexOf(charSequence, single, startIndex, 4);
            indexedClass = foundIndex >= 0 ? new IndexedClass(Integer.valueOf(foundIndex), single) : null;
        } else {
            // A negative start is clamped so the scan begins at the text's first character.
            if (startIndex < 0) {
                startIndex = 0;
            }
            IndexRange indexRange = new IndexRange(startIndex, charSequence.length(), 1);
            boolean isString = charSequence instanceof String;
            int last = indexRange.last;
            indexedClass = null;
            // A String text can use String.regionMatches directly; any other CharSequence goes
            // through StringUtils2.regionMatches.
            if (isString) {
                if (startIndex <= last) {
                    while (true) {
                        Iterator it = list.iterator();
                        String match = null;
                        while (it.hasNext()) {
                            String candidate = (String) it.next();
                            // Compares the whole candidate with the text starting at startIndex;
                            // String.regionMatches returns false when the candidate would run past
                            // the text's end. Example: with candidates ["a", "ab"] and text "xab"
                            // from 0, nothing matches at 0, then "a" wins at 1 before "ab" is
                            // tried.
                            if (candidate.regionMatches(0, (String) charSequence, startIndex, candidate.length())) {
                                match = candidate;
                                break;
                            }
                        }
                        if (match != null) {
                            indexedClass = new IndexedClass(Integer.valueOf(startIndex), match);
                            break;
                        }
                        if (startIndex == last) {
                            break;
                        }
                        startIndex++;
                    }
                }
            } else if (startIndex <= last) {
                while (true) {
                    Iterator it2 = list.iterator();
                    String match = null;
                    while (it2.hasNext()) {
                        String candidate = (String) it2.next();
                        if (StringUtils2.regionMatches(candidate, charSequence, startIndex, candidate.length(), false)) {
                            match = candidate;
                            break;
                        }
                    }
                    if (match != null) {
                        indexedClass = new IndexedClass(Integer.valueOf(startIndex), match);
                        break;
                    }
                    if (startIndex == last) {
                        break;
                    }
                    startIndex++;
                }
            }
        }
        if (indexedClass != null) {
            // The matched string is dropped and only its length is returned, so the example above
            // yields (1, 1).
            return new IndexedClass(indexedClass.first, Integer.valueOf(((String) indexedClass.second).length()));
        }
        return null;
    }
}
