/*
 * Exposes XMSSMT private key data as a java.security.PrivateKey. getEncoded builds key info from
 * keyData and algorithmInfo through StringUtils.createKeyInfo. equals and hashCode both rely on
 * keyParams and on the bytes of keyData.
 */
package unnamed;

import java.io.IOException;
import java.security.PrivateKey;
import java.util.Arrays;

public final class XmssMtPrivateKey implements PrivateKey
{
    public transient ObjectIdentifier keyParams;
    public transient PrivateKeyParams keyData;
    public transient AlgorithmParams algorithmInfo;

    public final boolean equals(Object other)
    {
        if (other == this)
        {
            return true;
        }
        else if (!(other instanceof XmssMtPrivateKey))
        {
            return false;
        }
        else
        {
            XmssMtPrivateKey otherKey = (XmssMtPrivateKey)other;
            // Two keys are equal only when keyParams match and keyData produces identical bytes;
            // the bytes are compared only after the params match.
            return !this.keyParams.matches(otherKey.keyParams) ? false : Arrays.equals(this.keyData.toByteArray(),
                    otherKey.keyData.toByteArray());
        }
    }

    public final String getAlgorithm()
    {
        return "XMSSMT";
    }

    public final byte[] getEncoded()
    {
        try
        {
            return StringUtils.createKeyInfo(this.keyData, this.algorithmInfo).getEncoded();
        }
        catch (IOException e)
        {
            // An IOException during encoding yields null instead of propagating.
            return null;
        }
    }

    public final String getFormat()
    {
        return "PKCS#8";
    }

    @Override
    public final int hashCode()
    {
        int paramsHash = ByteUtils.hash(this.keyParams.value);
        // Multiplies the hash of the keyData bytes by 37 and adds the hash of keyParams.value.
        return ByteUtils.hash(this.keyData.toByteArray()) * 37 + paramsHash;
    }
}
