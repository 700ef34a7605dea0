package unnamed;

/**
 * The taximeter's synchronisation message (command 16): two short fields and a long one.
 */
public final class SyncTask extends AbstractTask {

    /** The values stay in the fields; nothing is taken from them. */
    @Override
    public final void parse() {
    }
}
