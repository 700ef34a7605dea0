/*
 * QR error-correction levels with their two-bit format codes.
 */
package unnamed;

public enum QrErrorLevel {

	L(1),

	M(0),

	Q(3),

	H(2);

	/**
	 * Ordered by bits (M=0, L=1, H=2, Q=3), so VALUES[bits] gives back the level.
	 */
	public static final QrErrorLevel[] VALUES = {M, L, H, Q};
	public final int bits;

	QrErrorLevel(int i) {
		this.bits = i;
	}
}
