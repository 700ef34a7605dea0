/*
 * Orders Size values by pixel area, ascending, or largest first when descending is set.
 */
package unnamed;

import android.util.Size;

import java.util.Comparator;

public final class SizeAreaComparator implements Comparator<Size> {
    public final boolean descending;

    public SizeAreaComparator(boolean descending) {
        this.descending = descending;
    }

    @Override
    public final int compare(Size size1, Size size2) {
        // Widths and heights are multiplied as longs so that 50000 by 50000 (2.5 billion) does not
        // overflow; signum keeps the result at -1, 0 or 1, so negating it is safe.
        int result = Long.signum((((long) size1.getWidth()) * ((long) size1.getHeight())) - (((long) size2.getWidth()) * ((long) size2.getHeight())));

        return descending ? result * -1 : result;
    }
}
