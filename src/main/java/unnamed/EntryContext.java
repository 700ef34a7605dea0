package unnamed;

/**
 * Stand-in for the camera library's entry context, handed along with
 * each entry to i02.b.
 */
public final class EntryContext {
}
