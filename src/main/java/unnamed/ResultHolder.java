package unnamed;

/**
 * A fixed result handed back for any input.
 */
public class ResultHolder {
}
