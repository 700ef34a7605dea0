package unnamed;

/**
 * Something told when a list differ's current list changes.
 */
public interface ListListener {
}
