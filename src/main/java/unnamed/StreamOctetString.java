/*
 * Reads an ASN.1 octet string from a DER input stream, either as a definite-length stream opened
 * on demand or read in full into a ConstructedBitString.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;

public final class StreamOctetString implements OctetStringParser
{
    public final DerInputStream source;
    public DefiniteLengthInputStream stream;

    public StreamOctetString(DerInputStream derStream)
    {
        this.source = derStream;
    }
    
    /**
     * Reads every remaining byte of the definite-length content and keeps the length that stream
     * reports alongside them.
     */
    public static ConstructedBitString toOctetString(DerInputStream derIn) throws IOException
    {
        DefiniteLengthInputStream defIn = new DefiniteLengthInputStream(derIn);
        byte[] bytes = Curve25519Utils.readAllBytes(defIn);
        return new ConstructedBitString(bytes, defIn.length);
    }

    @Override
    public final InputStream openStream()
    {
        return stream = new DefiniteLengthInputStream(source);
    }

    @Override
    public final int getLength()
    {
        return stream.length;
    }

    @Override
    public final ASN1Primitive parseOctets() throws IOException
    {
        return toOctetString(source);
    }

    @Override
    public final ASN1Primitive toASN1Primitive()
    {
        try
        {
            return toOctetString(source);
        }
        catch (IOException e)
        {
            // An IOException is rethrown as an unchecked CodecException that keeps the original as
            // its cause.
            throw new CodecException("IOException converting stream to byte array: " + e.getMessage(), e, 0);
        }
    }
}
