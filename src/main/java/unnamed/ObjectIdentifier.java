package unnamed;

import java.io.ByteArrayOutputStream;
import java.math.BigInteger;

/**
 * An object identifier in dotted form ("1.3.14.3.2.26"); value holds its DER contents octets.
 */
public final class ObjectIdentifier {
    public final String identifier;
    public final byte[] value;

    public ObjectIdentifier(String identifier) {
        this.identifier = identifier;
        this.value = encode(identifier);
    }

    /** True when both name the same identifier. */
    public boolean matches(ObjectIdentifier other) {
        return other != null && identifier.equals(other.identifier);
    }

    @Override
    public String toString() {
        return identifier;
    }

    /** The first two arcs share one sub-identifier (40·a + b); each is written base 128. */
    public static byte[] encode(String identifier) {
        String[] arcs = identifier.split("\\.");
        if (arcs.length < 2) {
            throw new IllegalArgumentException("string " + identifier + " not an OID");
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        BigInteger first = new BigInteger(arcs[0]);
        BigInteger second = new BigInteger(arcs[1]);
        if (first.signum() < 0 || first.intValue() > 2 || second.signum() < 0
                || (first.intValue() < 2 && second.intValue() >= 40)) {
            throw new IllegalArgumentException("string " + identifier + " not an OID");
        }
        writeArc(out, first.multiply(BigInteger.valueOf(40)).add(second));
        for (int i = 2; i < arcs.length; i++) {
            BigInteger arc = new BigInteger(arcs[i]);
            if (arc.signum() < 0) {
                throw new IllegalArgumentException("string " + identifier + " not an OID");
            }
            writeArc(out, arc);
        }
        return out.toByteArray();
    }

    private static void writeArc(ByteArrayOutputStream out, BigInteger arc) {
        int groups = Math.max(1, (arc.bitLength() + 6) / 7);
        for (int i = groups - 1; i >= 0; i--) {
            int bits = arc.shiftRight(i * 7).intValue() & 0x7f;
            out.write(i > 0 ? bits | 0x80 : bits);
        }
    }
}
