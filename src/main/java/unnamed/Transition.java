package unnamed;

/**
 * A change of state a StateListener is told of (camera copy); the availability callback hands
 * none.
 */
public class Transition {
}
