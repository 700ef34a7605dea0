package unnamed;

import java.math.BigInteger;

public final class BigIntegerWrapper implements NumericValue {
    public final BigInteger value;

    public BigIntegerWrapper(BigInteger bigInteger) {
        this.value = bigInteger;
    }

    @Override
    public final int getIntValue() {
        return 1;
    }

    @Override
    public final BigInteger getBigIntegerValue() {
        return this.value;
    }

    @Override
    public final boolean equals(Object obj) {
        // Equality and hashCode both depend only on value, so equal wrappers hash alike.
        return this == obj || ((obj instanceof BigIntegerWrapper) && this.value.equals(((BigIntegerWrapper) obj).value));
    }

    @Override
    public final int hashCode() {
        return this.value.hashCode();
    }
}
