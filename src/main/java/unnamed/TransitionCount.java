package unnamed;

/**
 * Two corner points of a barcode and how many black/white changes lie on the line between them.
 */
public final class TransitionCount {
    public final ResultPoint from;
    public final ResultPoint to;
    public final int transitions;

    public TransitionCount(ResultPoint from, ResultPoint to, int transitions) {
        this.from = from;
        this.to = to;
        this.transitions = transitions;
    }

    @Override
    public String toString() {
        return from + "/" + to + '/' + transitions;
    }
}
