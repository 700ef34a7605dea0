/*
 * Immutable value of an int type and two BigIntegers, compared field by field.
 */
package unnamed;

import java.math.BigInteger;

public final class BigPair implements fw {
	public final BigInteger bigInt2;
	public final BigInteger bigInt;
	public final int type;

	public BigPair(int type, BigInteger bigInt, BigInteger bigInt2) {
		this.bigInt2 = bigInt2;
		this.bigInt = bigInt;
		this.type = type;
	}

	@Override
	public final boolean equals(Object obj) {
		if (!(obj instanceof BigPair)) {
			return false;
		}
		BigPair other = (BigPair) obj;
		return other.bigInt.equals(this.bigInt) && other.bigInt2.equals(this.bigInt2) && other.type == this.type;
	}

	/**
	 * XORs the two BigInteger hashes and adds type, so equal pairs hash equally, and swapping
	 * bigInt and bigInt2 gives the same hash.
	 */
	@Override
	public final int hashCode() {
		int hash = this.bigInt.hashCode();
		return (hash ^ this.bigInt2.hashCode()) + this.type;
	}
}
