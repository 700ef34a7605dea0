package unnamed;

/**
 * The taximeter's SS message (command 14), whose body may span several frames: the joined block, without fields.
 */
public final class BlockWrapperTask extends AbstractTask {

    public BlockWrapperTask(Block block) {
        this.block = block;
        this.valid = true;
    }

    /** The body stays in the block; nothing is taken from it. */
    @Override
    public final void parse() {
    }
}
