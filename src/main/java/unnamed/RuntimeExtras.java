package unnamed;

/**
 * Stand-in for the work library's runtime extras under its shortened name, handed to the work it
 * starts.
 */
public final class RuntimeExtras {
}
