package unnamed;

/**
 * The constraints the security registry applies to algorithms in use. None are set: every use
 * is allowed.
 */
public class SecurityConstraints {
}
