package unnamed;

/**
 * Stand-in for the camera library's surface output under its shortened name.
 */
public final class gc2 {
}
