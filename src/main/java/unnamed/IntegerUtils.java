package unnamed;

/**
 * Big-integer helpers of the crypto copies (still to be written).
 */
public class IntegerUtils {
}
