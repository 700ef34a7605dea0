package unnamed;

/**
 * The answer to a sent command: whether it succeeded, and the data it returned.
 */
public final class CommandResult {
    public final boolean success;
    public final byte[] data;

    public CommandResult(boolean success, byte[] data) {
        this.success = success;
        this.data = data;
    }
}
