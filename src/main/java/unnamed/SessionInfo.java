/*
 * Holds a version, three byte arrays and an optional extension. toASN1Primitive writes them out in
 * that fixed order.
 */
package unnamed;

public final class SessionInfo extends d0 {

    public int version;
    public byte[] nonceA;
    public byte[] nonceB;
    public byte[] nonceC;
    public ol0 extension;

    @Override
    public final k0 toASN1Primitive() {

        final v vector = new v(0, (byte) 0);
        vector.f(new b0(version));
        vector.f(new t40(nonceA, 0));
        vector.f(new t40(nonceB, 0));
        vector.f(new t40(nonceC, 0));
        final ol0 extension2 = extension;
        // A null extension is left out, giving four elements instead of five.
        if (extension2 != null) {
            vector.f(new ol0(extension2.a));
        }
        final w40 sequence = new w40(vector, 0);
        sequence.d = -1;

        return sequence;
    }
}
