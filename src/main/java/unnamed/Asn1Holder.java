/*
 * Wraps one ASN.1 primitive so it can stand where an encodable choice is expected, and
 * toASN1Primitive returns the stored value unchanged. Constructors take a primitive directly or
 * convert an Asn1Convertible, and getInstance turns null, holders, primitives and encoded bytes
 * into a holder.
 */
package unnamed;

import java.io.IOException;

public final class Asn1Holder extends Asn1Encodable implements Asn1Choice {
    public Asn1Primitive real = null;

    public Asn1Holder() {
        real = EmptyBytesEncoder.INSTANCE;
    }

    public Asn1Holder(Asn1Primitive real) {
        this.real = real;
    }

    public Asn1Holder(Asn1Convertible real) {
        try {
            // A conversion IOException is rethrown unchecked, with the original as its cause.
            this.real = real.toAsn1();
        } catch (IOException e) {
            throw new IllegalArgumentException(e);
        }
    }

    @Override
    public final Asn1Primitive toASN1Primitive() {
        return real;
    }

    public Asn1Holder(ObjectIdentifier real) {
        this.real = real;
    }


    public static Asn1Holder getInstance(Object obj) {

        // Null comes back as null, and an existing holder is returned as it is, never rewrapped.
        if (obj == null || obj instanceof Asn1Holder) {
            return (Asn1Holder) obj;
        }

        if (obj instanceof Asn1Primitive) {
            return new Asn1Holder((Asn1Primitive) obj);
        }

        String error = "unknown object in getInstance()";

        // If the bytes fail to parse, the error text gains the exception's description and control
        // falls through to the report below.
        if (obj instanceof byte[]) {
            try {

                return new Asn1Holder(Asn1Primitive.fromBytes((byte[]) obj));
            } catch (Exception e) {
                error = DimensionType.describeError(e, new StringBuilder("unable to parse encoded data: "));
            }
        }

        Report.reportError(error);

        return null;
    }
}
