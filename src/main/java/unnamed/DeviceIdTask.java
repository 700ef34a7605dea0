package unnamed;

/**
 * The taximeter's device identification (command 8): four fields, five for bodies longer than 35 bytes.
 */
public final class DeviceIdTask extends AbstractTask {

    /** The values stay in the fields; nothing is taken from them. */
    @Override
    public final void parse() {
    }
}
