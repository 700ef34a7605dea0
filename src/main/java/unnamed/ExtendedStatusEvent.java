package unnamed;

import de.sellanix.digitaxbluetoothsdk.Protocol.Objects.ExtendedStatus;

/**
 * The extended status a Gardaria taximeter reported, as handed to the manager's display.
 */
public final class ExtendedStatusEvent {
    public final ExtendedStatus status;

    public ExtendedStatusEvent(ExtendedStatus status) {
        this.status = status;
    }
}
