/*
 * Exposes XMSSMT public key parameters as a java.security.PublicKey. equals and hashCode use
 * keyParams.encoded, and the algorithm name comes from normalizing the parameter set's name.
 * getEncoded builds key info through LogUtil.createKeyInfo, and the format is X.509.
 */
package unnamed;

import java.io.IOException;
import java.security.Key;
import java.security.PublicKey;
import java.util.Arrays;

public final class XmssMtPublicKey implements PublicKey, Key
{
    public transient PublicKeyParams keyParams;

    public final boolean equals(Object other)
    {
        if (other == this)
        {
            return true;
        }

        if (other instanceof XmssMtPublicKey)
        {
            XmssMtPublicKey otherKey = (XmssMtPublicKey)other;
            // Equality depends only on the encoded parameter bytes, compared element by element.
            return Arrays.equals(ByteUtils.copy(this.keyParams.encoded),
                             ByteUtils.copy(otherKey.keyParams.encoded));
        }

        return false;
    }

    public final String getAlgorithm()
    {
        // Casts parameters to ParameterSet, so a parameters object of another type fails here with
        // ClassCastException.
        return Base643.normalizeName(((ParameterSet)this.keyParams.parameters).name);
    }

    public final byte[] getEncoded()
    {
        try
        {
            return LogUtil.createKeyInfo(this.keyParams).getEncoded();
        }
        catch (IOException e)
        {
            // An IOException during encoding yields null instead of propagating.
            return null;
        }
    }

    public final String getFormat()
    {
        return "X.509";
    }

    @Override
    public final int hashCode()
    {
        return ByteUtils.hash(ByteUtils.copy(this.keyParams.encoded));
    }
}
