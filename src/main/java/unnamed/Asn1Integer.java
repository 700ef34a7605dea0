package unnamed;

import java.math.BigInteger;

/**
 * A DER INTEGER.
 */
public class Asn1Integer extends Asn1Primitive {
    public final BigInteger value;

    public Asn1Integer(BigInteger value) {
        this.value = value;
    }

    public BigInteger getValue() {
        return value;
    }

    @Override
    public int tag() {
        return 0x02;
    }

    @Override
    public byte[] contents() {
        return value.toByteArray();
    }
}
