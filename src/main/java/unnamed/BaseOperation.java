package unnamed;

/**
 * Declares no members; subclasses supply every BlockCipher3 method.
 */
public abstract class BaseOperation implements BlockCipher3 {
}
