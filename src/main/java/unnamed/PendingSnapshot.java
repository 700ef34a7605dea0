/*
 * Immutable record of a JPEG quality, a rotation in degrees and a FutureCompleter, with equals,
 * hashCode and toString built from all three fields.
 */
package unnamed;

public final class PendingSnapshot {
    public final int jpegQuality;
    public final int rotationDegrees;
    public final FutureCompleter completer;

    public PendingSnapshot(
            int jpegQuality,
            int rotationDegrees,
            FutureCompleter completer) {
        this.jpegQuality = jpegQuality;
        this.rotationDegrees = rotationDegrees;
        this.completer = completer;
    }

    @Override
    public final boolean equals(Object o) {
        if (o == this) {
            return true;
        } else if (o instanceof PendingSnapshot) {
            PendingSnapshot that = (PendingSnapshot) o;
            return this.jpegQuality == that.jpegQuality
                    && this.rotationDegrees == that.rotationDegrees
                    && this.completer == that.completer;
        } else {
            return false;
        }
    }

    @Override
    public final int hashCode() {
        // Each field is XORed into h and then multiplied by 1000003, so field order affects the
        // result; int overflow simply wraps.
        int h = 1000003;
        h ^= jpegQuality;
        h *= 1000003;
        h ^= rotationDegrees;
        h *= 1000003;
        h ^= completer.hashCode();
        return h;
    }

    @Override
    public final String toString() {
        return "PendingSnapshot{"
                + "jpegQuality=" + jpegQuality + ", "
                + "rotationDegrees=" + rotationDegrees + ", "
                + "completer=" + completer
                + "}";
    }
}
