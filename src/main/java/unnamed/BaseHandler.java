/*
 * An abstract, empty subclass of Curve25519Utils that adds no members of its own.
 */
package unnamed;

public abstract class BaseHandler extends Curve25519Utils
{
}
