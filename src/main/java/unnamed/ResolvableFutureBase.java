package unnamed;

/**
 * Base of the futures resolved by their completer (members still to be written).
 */
public class ResolvableFutureBase {
}
