/*
 * Wraps an encoded bit string as a Netscape certificate type value, copying its bytes and pad bit
 * count into the base.
 */
package unnamed;

public final class NetscapeCertTypeExtension
    extends BitStringValue
{
    public NetscapeCertTypeExtension(
        EncodedBitString  seq)
    {
        super(seq.bytes(), seq.padBits());
    }

    @Override
    public final String toString()
    {
        return "NetscapeCertType: 0x" + Integer.toHexString(intValue()); // prints the bits as hex
    }
}
