/*
 * Builds an ASN.1 object from the next vector read by reader and picks the wrapper type by mode.
 * e() throws IOException as it is, while toASN1Primitive turns it into j0 or, for modes 0 and 3,
 * hands the message to e10.l.
 */
package unnamed;

import java.io.IOException;

public final class DerObjectReader implements u, j01 {
    public final int mode;
    /**
     * Only the p0 constructor sets it, so an instance made with just a mode must have reader
     * assigned before e() or toASN1Primitive is called.
     */
    public p0 reader;

    public DerObjectReader(int mode) {
        this.mode = mode;
    }

    /**
     * The sequence gets d = -1 before it is wrapped, and an IllegalArgumentException from this
     * block is rethrown as x.
     */
    public static m40 readPrimitive(p0 parser) throws IOException {
        try {
            v vector = parser.u();
            f60 sequence = new f60(vector);
            sequence.d = -1;
            return new m40(sequence, 1);
        } catch (IllegalArgumentException e) {
            throw new x(e.getMessage(), e, 0);
        }
    }

    @Override
    public final k0 toASN1Primitive() {
        k0 primitive = null;
        switch (this.mode) {
            case 0:
                try {
                    primitive = new cf(this.reader.u());
                } catch (IOException e) {
                    // If e10.l returns, primitive is still null and that null is returned.
                    e10.l(e.getMessage());
                }
                return primitive;
            case 1:
                try {
                    return new ef(this.reader.u(), false);
                } catch (IOException e2) {
                    throw new j0(e2.getMessage(), e2, 0);
                }
            case 2:
                try {
                    return readPrimitive(this.reader);
                } catch (IOException e3) {
                    throw new j0("unable to get DER object", e3, 0);
                } catch (IllegalArgumentException e4) {
                    throw new j0("unable to get DER object", e4, 0);
                }
            case 3:
                try {
                    primitive = e();
                } catch (IOException e5) {
                    e10.l(e5.getMessage());
                }
                return primitive;
            default:
                try {
                    return e();
                } catch (IOException e6) {
                    throw new j0(e6.getMessage(), e6, 0);
                }
        }
    }

    @Override
    public final k0 e() throws IOException {
        switch (this.mode) {
            case 0:
                return new cf(this.reader.u());
            case 1:
                return new ef(this.reader.u(), false);
            case 2:
                return readPrimitive(this.reader);
            case 3:
                return d60.a(this.reader.u());
            default:
                v vector = this.reader.u();
                f60 emptySequence = d60.a;
                g60 result;
                // An empty vector (d below 1) yields the shared d60.b instead of a new g60. Any
                // other vector gets a fresh g60 with g = -1.
                if (vector.d < 1) {
                    result = d60.b;
                } else {
                    result = new g60(vector, false);
                    result.g = -1;
                }
                return result;
        }
    }

    public DerObjectReader(p0 parser) {
        // Mode 2 builds through readPrimitive.
        this.mode = 2;
        this.reader = parser;
    }
}
