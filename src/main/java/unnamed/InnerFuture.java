package unnamed;

/**
 * The inner future of a chained future.
 */
public class InnerFuture {
}
