package unnamed;

/**
 * A row indicator column of a PDF417 symbol: the detection column at its left (visibleFirst) or
 * right edge. Its cells' values carry the row numbers and, row by row, the symbol's row count,
 * column count and error correction level.
 */
public class RowIndicatorColumn extends MultiModeHandler2 {
    public final GridCell[] cells;
    public final RangeSpec bounds;
    public final boolean visibleFirst;

    public RowIndicatorColumn(RangeSpec bounds, boolean visibleFirst) {
        super(bounds);
        this.cells = (GridCell[]) this.secondary;
        this.bounds = (RangeSpec) this.primary;
        this.visibleFirst = visibleFirst;
    }

    /**
     * Drops the cells whose row indicator disagrees with the symbol's metadata. A cell's
     * indicator (value mod 30) tells, by its row number mod 3 (shifted by 2 on the right side):
     * 0 the upper part of the row count, 1 the error correction level and the row count's lower
     * part, 2 the column count. Rows past the row count are dropped too.
     */
    public void adjustRows(GridCell[] cells, GridCell metadata) {
        int columnCount = metadata.mask;
        int errorCorrectionLevel = metadata.lower;
        int rowCountUpperPart = metadata.upper;
        int rowCountLowerPart = metadata.current;
        int rowCount = metadata.sum;
        for (int i = 0; i < cells.length; i++) {
            GridCell cell = cells[i];
            if (cell == null) {
                continue;
            }
            int indicator = cell.current % 30;
            int row = cell.sum;
            if (row > rowCount) {
                cells[i] = null;
                continue;
            }
            if (!visibleFirst) {
                row += 2;
            }
            switch (row % 3) {
                case 0:
                    if (indicator * 3 + 1 != rowCountUpperPart) {
                        cells[i] = null;
                    }
                    break;
                case 1:
                    if (indicator / 3 != errorCorrectionLevel || indicator % 3 != rowCountLowerPart) {
                        cells[i] = null;
                    }
                    break;
                default:
                    if (indicator + 1 != columnCount) {
                        cells[i] = null;
                    }
                    break;
            }
        }
    }
}
