/*
 * Extends xf0 with a g0 keyOwner. Each constructor passes either a pw2 or the full parameter set
 * straight to xf0; the overloads that take keyOwner also store it, and the others leave it null.
 */
package unnamed;

import java.math.BigInteger;

public class KeyParameterHolder extends xf0
{
    public g0 keyOwner;

    public KeyParameterHolder(g0 keyOwner, pw2 dhParams)
    {
        super(dhParams);
        this.keyOwner = keyOwner;
    }

    public KeyParameterHolder(g0 keyOwner, sf0 params, kg0 publicKey, BigInteger privateKey, BigInteger g, byte[] encoded)
    {
        super(params, publicKey, privateKey, g, encoded);
        this.keyOwner = keyOwner;
    }

    public KeyParameterHolder(pw2 dhParams)
    {
        super(dhParams);
    }

    public KeyParameterHolder(sf0 params, kg0 publicKey, BigInteger privateKey, BigInteger g, byte[] encoded)
    {
        super(params, publicKey, privateKey, g, encoded);
    }
}
