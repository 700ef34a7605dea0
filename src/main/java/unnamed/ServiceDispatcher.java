package unnamed;

/**
 * Dispatches service holders (members still to be written).
 */
public class ServiceDispatcher {
}
