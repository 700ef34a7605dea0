package unnamed;

/**
 * A settings helper of a fragment that reads the stored values into it.
 */
public interface KeyDerivation {
    void loadValues();
}
