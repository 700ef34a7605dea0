/*
 * ASN.1 element that wraps an array of CertificateInfo entries. It is built from a given array or
 * by converting each element of a parsed sequence, and iteration and encoding both work on that
 * array.
 */
package unnamed;

import java.util.Iterator;

public final class EncodableArray extends d0 implements Iterable<ArrayElement> {
	public final ArrayElement[] items;

	@Override
	public final Iterator<ArrayElement> iterator() {
		return new fa(this.items);
	}

	@Override
	public final k0 toASN1Primitive() {
		return new w40(this.items);
	}

	public EncodableArray(CertificateInfo[] certificateInfoArr) {
		this.items = new ArrayElement[certificateInfoArr.length];
		// Copies into a new array, so later writes to the caller's array do not reach this one.
		System.arraycopy(certificateInfoArr, 0, this.items, 0, certificateInfoArr.length);
	}

	public EncodableArray(n0 sequence) {
		this.items = new ArrayElement[sequence.size()];
		for (int i = 0; i != this.items.length; i++) {
			ArrayElement element = sequence.s(i);
			// CertificateInfo elements are kept as they are, other non-null elements are converted
			// through n0.r and the CertificateInfo constructor, and null slots stay null.
			this.items[i] = element instanceof CertificateInfo ? (CertificateInfo) element : element != null ? new CertificateInfo(n0.r(element)) : null;
		}
	}
}
