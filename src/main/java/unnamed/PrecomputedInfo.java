package unnamed;

/**
 * Marker for what a point multiplier precomputes and keeps with a point.
 */
public interface PrecomputedInfo {
}
