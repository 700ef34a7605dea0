package unnamed;

/**
 * A row of the layout solver: constant = sum of amount * variable over its entries, with the pivot
 * variable it is solved for.
 */
public abstract class BaseSolverRow {
    public final SolverConfig config;
    public MeasureCache pivot;
    public float constant;
    public final RowList entries = new RowList();

    public BaseSolverRow(SolverConfig config) {
        this.config = config;
    }

    public abstract boolean isEmpty();

    /** Substitutes pivotRow into this row. */
    public abstract void updateFrom(SolverSystem system, BaseSolverRow pivotRow, boolean goalAdded);

    /** The variable to enter the basis, skipping those flagged by id in droppable; null if none. */
    public abstract MeasureCache pickEntering(boolean[] droppable);
}
