package unnamed;

/**
 * Holds the quirk settings of the app, shared by all cameras.
 */
public final class Registry {
    public static final Registry instance = new Registry();

    public final RegistryEntries entries = new RegistryEntries();
}
