/*
 * Pairs a g0 read from element 0 of an n0 with a d0 read from element 1. toASN1Primitive writes
 * them back in the same order, with the second passed to z40 together with true and 0.
 */
package unnamed;

public final class DerivedKeyInfo extends d0 {

    public final g0 algorithm;
    public final d0 keyData;

    public DerivedKeyInfo(final n0 seq) {

        algorithm = g0.s(seq.s(0));
        keyData = r0.s(seq.s(1)).q();
    }

    public static DerivedKeyInfo getInstance(final Object obj) {

        // getInstance returns an existing instance as it is, parses any other non-null object, and
        // returns null for null.
        if (obj instanceof DerivedKeyInfo) {
            return ((DerivedKeyInfo) obj);
        } else if (obj != null) {
            return new DerivedKeyInfo(n0.r(obj));
        }
        return null;
    }

    @Override
    public final k0 toASN1Primitive() {

        final v vector = new v(2);
        vector.f(algorithm);
        vector.f(new z40(true, 0, keyData));
        final w40 sequence = new w40(vector, 0);
        sequence.d = -1;

        return sequence;
    }
}
