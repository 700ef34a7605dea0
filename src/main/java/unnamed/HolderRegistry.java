package unnamed;

/**
 * The registry of service holders by callback (members still to be written).
 */
public class HolderRegistry {
}
