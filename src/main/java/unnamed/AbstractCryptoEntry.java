/*
 * Abstract base whose constructor passes null and 0 to its parent; DEFAULT_MODE is fixed at 0.
 */
package unnamed;

public abstract class AbstractCryptoEntry extends AbstractEntryBase implements CryptoEntryMarker
{
    public static final int DEFAULT_MODE;

    static
    {
        DEFAULT_MODE = 0;
    }

    protected AbstractCryptoEntry()
    {
        super(null, 0);
    }
}
