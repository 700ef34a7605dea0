package unnamed;

/**
 * How strongly a configuration option's value holds when configurations are merged.
 */
public enum PropertyEntry {
    ALWAYS_OVERRIDE,
    HIGH_PRIORITY_REQUIRED,
    REQUIRED,
    OPTIONAL
}
