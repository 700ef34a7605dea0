package unnamed;

import de.sellanix.digitaxbluetoothsdk.Protocol.Objects.ExtendedStatus;

/**
 * An extended status of the digitax taximeter, as its manager hands it to the display.
 */
public final class ExtendedStatusEvent {
    public ExtendedStatus status;
}
