package unnamed;

/**
 * The layout solver's system of rows, passed along when one row is substituted into another.
 */
public final class SolverSystem {
}
