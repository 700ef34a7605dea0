package unnamed;

/**
 * The sizes of a signature scheme's parameter set: n, the byte length of its hashes, seeds and
 * key halves.
 */
public class SchemeSpec {
    public final int n;

    public SchemeSpec(int n) {
        this.n = n;
    }

    public int byteLength() {
        return n;
    }
}
