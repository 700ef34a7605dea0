package unnamed;

/**
 * Work run as one critical section (for example inside a database transaction), giving its
 * result.
 */
public interface StreamCipher {

    Object createIterable();
}
