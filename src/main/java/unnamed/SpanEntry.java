package unnamed;

/**
 * A position whose span assignment is remembered: it moves with the items inserted or removed
 * before it.
 */
public final class SpanEntry {
    public int position;
    public int gapDir;
    public boolean hasUnwantedGapAfter;

    public SpanEntry(int position) {
        this.position = position;
    }
}
