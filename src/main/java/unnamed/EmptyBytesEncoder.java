/*
 * A singleton encoder for a primitive value with no content: it writes tag 5 with zero content
 * bytes.
 */
package unnamed;

public final class EmptyBytesEncoder
	extends AbstractNull {

	public static final EmptyBytesEncoder INSTANCE = new EmptyBytesEncoder();

	public static final byte[] EMPTY_BYTES = new byte[0];

	@Override
	public final boolean isConstructed() {
		return false;
	}

	@Override
	public final void encode(final ActivityHolder state, final boolean noAnnotation) {
		state.writeEncoded(5, EMPTY_BYTES, noAnnotation);
	}

	@Override
	public final int encodedLength(final boolean noAnnotation) {
		// The length is computed for zero content bytes, so it matches what encode writes.
		return ActivityHolder.lengthOfEncoding(0, noAnnotation);
	}
}
