package unnamed;

/**
 * Declares no members of its own; all behaviour comes from Curve25519Utils.
 */
public abstract class AbstractBase extends Curve25519Utils {}
