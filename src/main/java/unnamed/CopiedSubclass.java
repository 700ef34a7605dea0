package unnamed;

/**
 * Adds nothing to CopyableBase. The second constructor hands its source to the base constructor.
 */
public final class CopiedSubclass extends CopyableBase {
    public CopiedSubclass() {
    }

    public CopiedSubclass(CopyableBase source) {
        super(source);
    }
}
