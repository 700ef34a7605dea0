package unnamed;

/**
 * The encoding of a stored event payload (transport copy).
 */
public class PayloadEncoding {
}
