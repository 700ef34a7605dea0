package unnamed;

/**
 * A settings helper of a fragment that writes its values back to the settings.
 */
public interface Generator {
    void applyConfig();
}
