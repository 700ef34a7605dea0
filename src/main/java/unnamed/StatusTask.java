package unnamed;

/**
 * The taximeter's status message (command 6): its 16 fields, 18 for bodies longer than 59 bytes.
 */
public final class StatusTask extends AbstractTask {

    /** The values stay in the fields; nothing is taken from them. */
    @Override
    public final void parse() {
    }
}
