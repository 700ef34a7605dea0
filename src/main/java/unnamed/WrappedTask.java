package unnamed;

/**
 * The taximeter's SF message (command 11), whose body may span several frames: the joined block, without fields.
 */
public final class WrappedTask extends AbstractTask {

    public WrappedTask(Block block) {
        this.block = block;
        this.valid = true;
    }

    /** The body stays in the block; nothing is taken from it. */
    @Override
    public final void parse() {
    }
}
