package unnamed;

/**
 * Hands out an instance on each call.
 */
public interface InstanceProvider {

    Object get();
}
