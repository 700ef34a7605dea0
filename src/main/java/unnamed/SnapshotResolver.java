package unnamed;

/**
 * Tags the completer of a snapshot taken from the surface processor.
 */
public final class SnapshotResolver {
}
