package unnamed;

/**
 * The taximeter's acknowledgement (AR, command 3): it carries no block.
 */
public final class AckTask extends AbstractTask {

    /** The values stay in the fields; nothing is taken from them. */
    @Override
    public final void parse() {
    }
}
