/*
 * Holds count precomputed curve points in one flat long array and rebuilds them as BinaryPoint
 * objects. Variant 0 builds them on Sect571Curve and any other variant on CurveB. Each entry spans
 * 18 longs, nine for x then nine for y. lookup scans every entry to select one, while getPoint
 * jumps straight to it.
 */
package unnamed;

public final class PrecomputedPointTable extends BaseComponent {
    public final int variant;
    public final AbstractCurve curve;
    public final int count;
    public final long[] table;

    public PrecomputedPointTable(AbstractCurve curve, int count, long[] table, int variant) {
        super(0);
        this.variant = variant;
        this.curve = curve;
        this.count = count;
        this.table = table;
    }

    @Override
    public final int getSize() {
        switch (variant){
            case 0:
                return count;
            default:
                return count;
        }
    }

    @Override
    public final CurvePoint lookup(int initValue) {
        switch (variant){
            case 0: {
                int cindx = 0;
                long[] x = new long[9];
                long[] y = new long[9];
                // Every entry is read whatever the index, so the memory touched does not depend on
                // initValue. An index at or above count matches no entry and yields zero
                // coordinates.
                for (int i = 0; i < count; i++) {
                    // all ones only for the wanted entry, so selection needs no branch
                    long uAnd = (i ^ initValue) - 1 >> 31;

                    for (int j = 0; j < 9; j++) {
                        // With initValue 3, entry 3 gives (0 - 1) >> 31 = -1 and entry 2 gives (1
                        // - 1) >> 31 = 0, so only entry 3's words survive the XOR into the zeroed
                        // arrays.
                        x[j] ^= this.table[cindx + j] & uAnd;
                        y[j] ^= this.table[cindx + 9 + j] & uAnd;
                    }
                    cindx += 18;
                }
                // Variant 0 passes Sect571Curve's base points and 17, and the other branch passes
                // CurveB's and 18, the same pairs that getPoint uses.
                return new BinaryPoint((Sect571Curve) this.curve, new FieldElement(x), new FieldElement(y), Sect571Curve.basePoints, 17);
            }
            default: {
                int cindx = 0;
                long[] x = new long[9];
                long[] y = new long[9];
                for (int i = 0; i < count; i++) {
                    // all ones only for the wanted entry, so selection needs no branch
                    long uAnd = (i ^ initValue) - 1 >> 31;

                    for (int j = 0; j < 9; j++) {
                        x[j] ^= this.table[cindx + j] & uAnd;
                        y[j] ^= this.table[cindx + 9 + j] & uAnd;
                    }
                    cindx += 18;
                }
                return new BinaryPoint((CurveB) this.curve, new FieldElement(x), new FieldElement(y), CurveB.basePoints, 18);
            }
        }
    }

    @Override
    public final CurvePoint getPoint(int gridRadius) {
        switch (variant){
            case 0: {
                long[] x = new long[9];
                long[] y = new long[9];

                // Entry gridRadius starts at gridRadius * 18, so entry 2 has x at 36 and y at 45.
                // Unlike lookup, which memory is touched depends on the index.
                int cindx = gridRadius * 18;
                for (int j = 0; j < 9; j++) {
                    x[j] = this.table[cindx + j];
                    y[j] = this.table[cindx + 9 + j];
                }
                return new BinaryPoint((Sect571Curve) this.curve, new FieldElement(x), new FieldElement(y), Sect571Curve.basePoints, 17);
            }
            default: {
                long[] x = new long[9];
                long[] y = new long[9];

                int cindx = gridRadius * 18;
                for (int j = 0; j < 9; j++) {
                    x[j] = this.table[cindx + j];
                    y[j] = this.table[cindx + 9 + j];
                }
                return new BinaryPoint((CurveB) this.curve, new FieldElement(x), new FieldElement(y), CurveB.basePoints, 18);
            }
        }
    }
}
