package unnamed;

/**
 * Holds the screen that connects a device protocol.
 */
public class ProtocolHolder {
    public final Object protocolActivity;

    public ProtocolHolder(Object protocolActivity) {
        this.protocolActivity = protocolActivity;
    }
}
