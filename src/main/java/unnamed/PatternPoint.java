package unnamed;

/**
 * The centre of a QR alignment pattern with the module size it was found at.
 */
public final class PatternPoint extends ResultPoint {
    public final float estimatedModuleSize;

    public PatternPoint(float x, float y, float estimatedModuleSize) {
        super(x, y);
        this.estimatedModuleSize = estimatedModuleSize;
    }

    /** Whether a candidate at (i, j) with this module size is the same pattern. */
    public boolean aboutEquals(float moduleSize, float i, float j) {
        if (Math.abs(i - y) <= moduleSize && Math.abs(j - x) <= moduleSize) {
            final float moduleSizeDiff = Math.abs(moduleSize - estimatedModuleSize);
            return moduleSizeDiff <= 1.0f || moduleSizeDiff <= estimatedModuleSize;
        }
        return false;
    }

    /** The average of this pattern and the new sighting at (i, j). */
    public PatternPoint combineEstimate(float i, float j, float newModuleSize) {
        final float combinedX = (x + j) / 2.0f;
        final float combinedY = (y + i) / 2.0f;
        final float combinedModuleSize = (estimatedModuleSize + newModuleSize) / 2.0f;
        return new PatternPoint(combinedX, combinedY, combinedModuleSize);
    }
}
