package unnamed;

/**
 * Builds the precomputed table for a point multiplication, or keeps the existing one when it
 * still serves.
 */
public interface PrecomputeCallback {

    PrecomputedInfo precomputeTable(PrecomputedInfo existing);
}
