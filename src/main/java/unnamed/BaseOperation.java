package unnamed;

/**
 * Declares no members; subclasses supply every BlockCipher method.
 */
public abstract class BaseOperation implements BlockCipher {
}
