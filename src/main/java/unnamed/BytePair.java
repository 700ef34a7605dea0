package unnamed;

/**
 * Two byte arrays held together (the two halves of an encoded key).
 */
public class BytePair {
}
