package unnamed;

/**
 * Base of the UPC/EAN row readers: finding a guard pattern in a row and matching the bars after
 * it against the digit patterns.
 */
public class BarcodeRowReader {
    private static final float MAX_AVG_VARIANCE = 0.48f;
    private static final float MAX_INDIVIDUAL_VARIANCE = 0.7f;

    /** Bar widths of the digits 0-9 in the L set, then the same digits in the G set (10-19). */
    public static final int[][] DIGIT_PATTERNS = new int[20][];

    static {
        final int[][] lPatterns = {
            {3, 2, 1, 1}, {2, 2, 2, 1}, {2, 1, 2, 2}, {1, 4, 1, 1}, {1, 1, 3, 2},
            {1, 2, 3, 1}, {1, 1, 1, 4}, {1, 3, 1, 2}, {1, 2, 1, 3}, {3, 1, 1, 2}};
        for (int i = 0; i < 10; i++) {
            DIGIT_PATTERNS[i] = lPatterns[i];
            // The G pattern of a digit is its L pattern read backwards.
            final int[] reversed = new int[4];
            for (int j = 0; j < 4; j++) {
                reversed[j] = lPatterns[i][3 - j];
            }
            DIGIT_PATTERNS[i + 10] = reversed;
        }
    }

    /**
     * Start and end offset of the first run matching pattern at or after rowOffset; counters is
     * scratch space as long as the pattern.
     */
    public static int[] findGuardPattern(BitSet row, int rowOffset, boolean whiteFirst, int[] pattern, int[] counters)
            throws ChecksumException {
        final int width = row.size;
        rowOffset = whiteFirst ? row.nextClearBit(rowOffset) : row.nextSetBit(rowOffset);
        int counterPosition = 0;
        int patternStart = rowOffset;
        final int patternLength = pattern.length;
        boolean isWhite = whiteFirst;
        for (int x = rowOffset; x < width; x++) {
            if (row.get(x) != isWhite) {
                counters[counterPosition]++;
            } else {
                if (counterPosition == patternLength - 1) {
                    if (patternMatchVariance(counters, pattern, MAX_INDIVIDUAL_VARIANCE) < MAX_AVG_VARIANCE) {
                        return new int[]{patternStart, x};
                    }
                    patternStart += counters[0] + counters[1];
                    System.arraycopy(counters, 2, counters, 0, counterPosition - 1);
                    counters[counterPosition - 1] = 0;
                    counters[counterPosition] = 0;
                    counterPosition--;
                } else {
                    counterPosition++;
                }
                counters[counterPosition] = 1;
                isWhite = !isWhite;
            }
        }
        throw ChecksumException.INSTANCE;
    }

    /** Index of the pattern the four runs from rowOffset match best. */
    public static int decodeDigit(BitSet row, int[] counters, int rowOffset, int[][] patterns) throws ChecksumException {
        recordPattern(row, rowOffset, counters);
        float bestVariance = MAX_AVG_VARIANCE;
        int bestMatch = -1;
        for (int i = 0; i < patterns.length; i++) {
            final float variance = patternMatchVariance(counters, patterns[i], MAX_INDIVIDUAL_VARIANCE);
            if (variance < bestVariance) {
                bestVariance = variance;
                bestMatch = i;
            }
        }
        if (bestMatch < 0) {
            throw ChecksumException.INSTANCE;
        }
        return bestMatch;
    }

    /** Widths of the next counters.length runs of equal colour from start. */
    public static void recordPattern(BitSet row, int start, int[] counters) throws ChecksumException {
        final int numCounters = counters.length;
        java.util.Arrays.fill(counters, 0, numCounters, 0);
        final int end = row.size;
        if (start >= end) {
            throw ChecksumException.INSTANCE;
        }
        boolean isWhite = !row.get(start);
        int counterPosition = 0;
        int i = start;
        while (i < end) {
            if (row.get(i) != isWhite) {
                counters[counterPosition]++;
            } else {
                if (++counterPosition == numCounters) {
                    break;
                }
                counters[counterPosition] = 1;
                isWhite = !isWhite;
            }
            i++;
        }
        if (!(counterPosition == numCounters || (counterPosition == numCounters - 1 && i == end))) {
            throw ChecksumException.INSTANCE;
        }
    }

    /** Average deviation of the runs from the pattern scaled to their total width. */
    public static float patternMatchVariance(int[] counters, int[] pattern, float maxIndividualVariance) {
        final int numCounters = counters.length;
        int total = 0;
        int patternLength = 0;
        for (int i = 0; i < numCounters; i++) {
            total += counters[i];
            patternLength += pattern[i];
        }
        if (total < patternLength) {
            return Float.POSITIVE_INFINITY;
        }
        final float unitBarWidth = (float) total / patternLength;
        maxIndividualVariance *= unitBarWidth;
        float totalVariance = 0.0f;
        for (int x = 0; x < numCounters; x++) {
            final float scaledPattern = pattern[x] * unitBarWidth;
            final float variance = Math.abs(counters[x] - scaledPattern);
            if (variance > maxIndividualVariance) {
                return Float.POSITIVE_INFINITY;
            }
            totalVariance += variance;
        }
        return totalVariance / total;
    }
}
