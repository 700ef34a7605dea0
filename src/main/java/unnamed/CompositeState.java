package unnamed;

/**
 * Working state of a two-step computation: the source it works on, a scratch buffer (data),
 * counters and the result once computed. The barcode binarizer keeps its luminance source, row
 * buffer, 32 histogram buckets and the black matrix here.
 */
public class CompositeState {
    private static final int LUMINANCE_SHIFT = 3;

    public Object source;
    public Object data;
    public Object counts;
    public Object result;

    public CompositeState() {
    }

    /** A binarizer's state for the source: empty row buffer and 32 buckets. */
    public CompositeState(LuminanceData source) {
        this.source = source;
        this.data = new byte[0];
        this.counts = new int[1 << (8 - LUMINANCE_SHIFT)];
    }

    /**
     * The luminance that separates black from white: the deepest valley between the two highest
     * peaks of the histogram. Peaks too close together mean there is no contrast to read.
     */
    public static int estimateBlackPoint(int[] buckets) throws ChecksumException {
        final int numBuckets = buckets.length;
        int maxBucketCount = 0;
        int firstPeak = 0;
        int firstPeakSize = 0;
        for (int x = 0; x < numBuckets; x++) {
            if (buckets[x] > firstPeakSize) {
                firstPeak = x;
                firstPeakSize = buckets[x];
            }
            if (buckets[x] > maxBucketCount) {
                maxBucketCount = buckets[x];
            }
        }
        int secondPeak = 0;
        int secondPeakScore = 0;
        for (int x = 0; x < numBuckets; x++) {
            final int distanceToBiggest = x - firstPeak;
            final int score = buckets[x] * distanceToBiggest * distanceToBiggest;
            if (score > secondPeakScore) {
                secondPeak = x;
                secondPeakScore = score;
            }
        }
        if (firstPeak > secondPeak) {
            final int temp = firstPeak;
            firstPeak = secondPeak;
            secondPeak = temp;
        }
        if (secondPeak - firstPeak <= numBuckets / 16) {
            throw ChecksumException.INSTANCE;
        }
        int bestValley = secondPeak - 1;
        int bestValleyScore = -1;
        for (int x = secondPeak - 1; x > firstPeak; x--) {
            final int fromFirst = x - firstPeak;
            final int score = fromFirst * fromFirst * (secondPeak - x) * (maxBucketCount - buckets[x]);
            if (score > bestValleyScore) {
                bestValley = x;
                bestValleyScore = score;
            }
        }
        return bestValley << LUMINANCE_SHIFT;
    }
}
