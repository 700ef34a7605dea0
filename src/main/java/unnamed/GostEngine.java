package unnamed;

/**
 * The GOST 28147-89 block cipher of the key-wrap copy (still to be written).
 */
public class GostEngine {
}
