/*
 * Abstract base that adds no members to Curve25519Utils; subclasses inherit it unchanged.
 */
package unnamed;

public abstract class AbstractRequestBase extends Curve25519Utils {}
