package unnamed;

/**
 * A registered callback of the service registry copy.
 */
public class Callback {
}
