package unnamed;

/**
 * Stand-in for the camera library's entry context under its shortened name, handed along with
 * each entry to i02.b.
 */
public final class fc2 {
}
