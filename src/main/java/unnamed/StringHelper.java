package unnamed;

/**
 * String helpers of the crypto copies.
 */
public class StringHelper {
}
