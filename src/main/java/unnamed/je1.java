package unnamed;

/**
 * Stand-in for the camera library's state observer under its shortened name.
 */
public interface je1 {
}
