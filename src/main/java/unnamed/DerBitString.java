/*
 * A DER bit string whose byte array holds the pad-bit count in its first byte, followed by the
 * data octets. Encoding writes tag 3, and it clears any stray bits the last octet has in its
 * unused positions.
 */
package unnamed;

public class DerBitString extends q {
    public DerBitString(u element) {
        super(element.toASN1Primitive().getEncoded("DER"), 0);
    }

    @Override
    public final void g(cy1 out, boolean tagged) {
        int padBits = this.a[0] & 255;
        int length = this.a.length;
        byte lastOctet = this.a[length - 1];
        // E.g. padBits 3 gives the mask 255 << 3 = 0xF8, so a last octet of 0x0F becomes 0x08 and
        // takes the rewrite branch.
        byte maskedLastOctet = (byte)(255 << padBits & lastOctet);
        if (lastOctet == maskedLastOctet) {
            out.H0(3, this.a, tagged);
        } else {
            // the unused pad bits of the last octet are written cleared
            out.K0(3, tagged);
            out.F0(length);
            out.E0(this.a, 0, length - 1);
            out.D0(maskedLastOctet);
        }
    }

    @Override
    public final boolean h() {
        return false;
    }

    @Override
    public final int i(boolean tagged) {
        return cy1.p0(this.a.length, tagged);
    }

    @Override
    public final k0 m() {
        return this;
    }

    @Override
    public final k0 n() {
        return this;
    }

    public DerBitString(byte[] bytes) {
        super(bytes);
    }

    public DerBitString(byte[] bytes, int padBits) {
        super(bytes, padBits);
    }
}
