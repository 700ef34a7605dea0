package unnamed;

/**
 * The registry's record that a security-relevant operation ran.
 */
public class SecurityLog {
}
