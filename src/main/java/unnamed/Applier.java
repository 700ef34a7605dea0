package unnamed;

/**
 * Maps a value to another.
 */
public interface Applier {
  Object apply(Object value);
}
