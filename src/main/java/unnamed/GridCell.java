/*
 * Holds a bit mask and four ints and tests comparisons between them in matches. The variant
 * decides how the constructor lays out the values: variant 1 stores them as given with sum -1,
 * while other variants rotate the three values and store the sum of two of them. createPattern
 * picks AltPatternRule for variant 2 and DefaultPatternRule otherwise.
 */
package unnamed;

public final class GridCell {
    public final int variant;

    public int mask;
    public int lower;
    public int upper;
    public int current;
    public int sum;

    public GridCell(int mask, int lower, int upper, int current, int variant) {
        this.variant = variant;
        switch (variant) {
            case 1:
                this.sum = -1;
                this.mask = mask;
                this.lower = lower;
                this.upper = upper;
                this.current = current;
                return;
            default:
                // the three values are rotated and the sum of the first two is cached
                this.mask = mask;
                // For example, GridCell(m, 2, 5, 9, 0) gives lower 9, upper 2, current 5 and sum
                // 7.
                this.lower = current;
                this.upper = lower;
                this.current = upper;
                this.sum = lower + upper;
                return;
        }
    }

    public GridCell(int mask, int lower, int upper, int current, int sum, int variant) {
        this.variant = variant;
        this.mask = mask;
        this.lower = lower;
        this.upper = upper;
        this.current = current;
        this.sum = sum;
    }

    // each 3-bit group of the mask allows "greater" (1), "equal" (2) or "less" (4) for one comparison
    public boolean matches() {
        // Groups with no bits set are skipped, and every group that has bits must pass. For
        // example, mask 0x12 with current 5, lower 5 and upper 3 passes, because 5 equals lower
        // (bit 2) and 5 is greater than upper (bit 1 of the second group).
        int mask = this.mask;
        // This starts at the "equal" code and is used only by the fourth group.
        int result = 2;
        if ((mask & 7) != 0) {
            int current = this.current;
            int lower = this.lower;
            if (((current > lower ? 1 : current == lower ? 2 : 4) & mask) == 0) {
                return false;
            }
        }
        if ((mask & 0x70) != 0) {
            int current = this.current;
            int upper = this.upper;
            if (((current > upper ? 1 : current == upper ? 2 : 4) << 4 & mask) == 0) {
                return false;
            }
        }
        if ((mask & 0x700) != 0) {
            int sum = this.sum;
            int lower = this.lower;
            if (((sum > lower ? 1 : sum == lower ? 2 : 4) << 8 & mask) == 0) {
                return false;
            }
        }
        if ((mask & 0x7000) != 0) {
            int sum = this.sum;
            int upper = this.upper;
            if (sum > upper) {
                result = 1;
            } else if (sum != upper) {
                result = 4;
            }
            if ((mask & result << 12) == 0) {
                return false;
            }
        }
        return true;
    }

    public DefaultPatternRule createPattern() {
        if (variant == 2) {
            return new AltPatternRule(mask, lower, upper, current, sum);
        } else {
            return new DefaultPatternRule(mask, lower, upper, current, sum);
        }
    }

    public int getMask()     {

        if (variant == 2) {
            return mask;
        }else {
            return mask;
        }
    }

    public boolean matchesIndex(int offsetBy3) {
        if (offsetBy3 == -1) return false; // sentinel
        // Returns true when upper equals (offset mod 3) * 3; offset 7 gives 1, so upper must be 3.
        // Java's remainder keeps the sign, so -4 gives -3.
        int mod = offsetBy3 % 3;
        return this.upper == mod * 3;
    }

    public void recalculate() {
        // Integer division throughout: current 95 and upper 10 give 3 * 3 + 3 = 12.
        int cnt = this.current / 30;
        cnt *= 3;
        this.sum = cnt + this.upper / 3;
    }

    @Override
    public String toString() {
        // Only variant 1 has its own text, "sum|current".
        return switch (variant) {
            case 0 -> super.toString();
            case 1 -> sum + "|" + current;
            default -> super.toString();
        };
    }

    public GridCell() {
        // Variant 4 with every int field left at 0.
        this.variant = 4;

    }
}
