package unnamed;

/**
 * How urgently a scheduled upload should run.
 */
public enum EventPriority {
    DEFAULT,
    VERY_LOW,
    HIGHEST
}
