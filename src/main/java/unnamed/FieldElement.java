package unnamed;

import java.math.BigInteger;

/**
 * An element of the finite field an elliptic curve is defined over. Each operation returns a new
 * element and leaves this one as it is.
 */
public abstract class FieldElement {
    public abstract BigInteger toBigInteger();

    /** The field's size in bits. */
    public abstract int getFieldSize();

    public abstract FieldElement add(FieldElement b);

    public abstract FieldElement addOne();

    public abstract FieldElement subtract(FieldElement b);

    public abstract FieldElement multiply(FieldElement b);

    public abstract FieldElement divide(FieldElement b);

    public abstract FieldElement negate();

    public abstract FieldElement square();

    public abstract FieldElement invert();

    /** A square root, or null when the element has none. */
    public abstract FieldElement sqrt();

    /** this·b − x·y */
    public abstract FieldElement multiplyMinusProduct(FieldElement b, FieldElement x, FieldElement y);

    /** this·b + x·y */
    public abstract FieldElement multiplyPlusProduct(FieldElement b, FieldElement x, FieldElement y);

    /** this² + x·y */
    public abstract FieldElement squarePlusProduct(FieldElement x, FieldElement y);

    public boolean isZero() {
        return toBigInteger().signum() == 0;
    }

    public boolean isOne() {
        return toBigInteger().equals(BigInteger.ONE);
    }
}
