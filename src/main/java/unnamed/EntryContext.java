package unnamed;

/**
 * Stand-in for the camera library's entry context, handed along with
 * each entry to MapEntryConsumer.accept.
 */
public final class EntryContext {
}
