package unnamed;

import java.util.Date;
import java.util.function.Function;

/**
 * The sort key of a job list. Kind 0: a job's pick-up date.
 */
public final class SortKeyFunction implements Function<Object, Date> {
    public final int kind;

    public SortKeyFunction(int kind) {
        this.kind = kind;
    }

    @Override
    public final Date apply(Object job) {
        return ((JobRecord) job).pickUpDate;
    }
}
