package unnamed;

/**
 * Adds nothing to TaggedIterator. It only provides a distinct type.
 */
public final class PlaceholderFragment extends TaggedIterator {
}
