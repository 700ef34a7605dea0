package unnamed;

/**
 * The taximeter's configuration message (command 15), its field layout chosen by the body length.
 */
public final class ConfigTask extends AbstractTask {

    /** The values stay in the fields; nothing is taken from them. */
    @Override
    public final void parse() {
    }
}
