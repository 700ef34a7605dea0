package unnamed;

/**
 * The owner a CallbackRegistry is made for.
 */
public class RegistryHost {
}
