package unnamed;

/**
 * Comb-multiplication helpers of the curve copies (still to be written).
 */
public class CombUtil {
}
