package unnamed;

/**
 * Makes a new instance on every call (CompatHolder makes a new client each time).
 */
public interface InstanceSource {
    Object get();
}
