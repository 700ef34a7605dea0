package unnamed;

/**
 * The flash state a capture result reports, in the order of the EXIF writer's codes 1 to 4.
 */
public enum Kind {
    UNKNOWN,
    NONE,
    READY,
    FIRED
}
