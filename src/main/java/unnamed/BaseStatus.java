/*
 * Abstract subtype of Curve25519Utils that declares no members of its own.
 */
package unnamed;

public abstract class BaseStatus extends Curve25519Utils {
}
