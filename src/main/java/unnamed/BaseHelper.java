/*
 * Declares an abstract subclass of Curve25519Utils that adds no members.
 */
package unnamed;

public abstract class BaseHelper extends Curve25519Utils {
}
