package unnamed;

import java.util.Comparator;

/**
 * Orders a job list where Comparator.comparing is missing (before API 24). Kind 1: by pick-up
 * date, as SortKeyFunction kind 0 does.
 */
public final class SwitchComparator implements Comparator<Object> {
    public final int kind;

    public SwitchComparator(int kind) {
        this.kind = kind;
    }

    @Override
    public final int compare(Object a, Object b) {
        return ((JobRecord) a).pickUpDate.compareTo(((JobRecord) b).pickUpDate);
    }
}
