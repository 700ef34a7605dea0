/*
 * Small static helpers: picks the first locale of a LocaleList and wraps a FixedCollection in a
 * spliterator.
 */
package unnamed;

import android.os.LocaleList;

import java.util.Locale;
import java.util.Spliterator;
import java.util.Spliterators;

public abstract class LocaleUtils
{
    public static Locale getPrimaryLocale(final LocaleList list) {
        // Index 0 is the highest-priority locale in the list.
        return list.get(0);
    }
    
    public static Spliterator toSpliterator(final FixedCollection list) {
        // The collection spliterator adds SIZED and
        // SUBSIZED itself.
        return Spliterators.spliterator(list, Spliterator.ORDERED | Spliterator.NONNULL | Spliterator.IMMUTABLE);
    }
}
