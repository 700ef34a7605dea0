package unnamed;

import java.util.Comparator;

/**
 * Orders solver variables by id, lowest first. kind names the sort it serves.
 */
public final class VariableComparator implements Comparator<MeasureCache> {
    public final int kind;

    public VariableComparator(int kind) {
        this.kind = kind;
    }

    @Override
    public int compare(MeasureCache first, MeasureCache second) {
        return first.id - second.id;
    }
}
