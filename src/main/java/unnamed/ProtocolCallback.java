package unnamed;

import java.util.ArrayList;

import de.sellanix.TarisMobile2.MobileService;

/**
 * The manager of a Quaribex taximeter: it registers with the meter protocol while started, keeps
 * the meter's state as the periodic status reports it (for hire, hired, stopped) and collects what
 * the meter's memory reads deliver: trips, shift start and end, and the last trip.
 */
public final class ProtocolCallback extends BluetoothTaximeter {
    public final MobileService mobileService;
    /** The status of the last periodic report, "" before the first. */
    public String lastStatus = "";
    public final ArrayList<MultiRoleHandler> trips = new ArrayList<>();
    public TypedHolder2 shiftStart;
    public MultiRoleHolder shiftEnd;
    public Object lastTrip;
    public DeviceProtocolHandler protocolHandler;

    public ProtocolCallback(MobileService service) {
        super(service, "QuaribexTaxameterManager");
        this.mobileService = service;
        this.owner = service;
    }

    /** Sets up the protocol handler and becomes the receiver of its reports. */
    @Override
    public boolean start() {
        protocolHandler = new DeviceProtocolHandler(context, null);
        DeviceProtocolHandler.mServiceController = this;
        DeviceProtocolHandler.callback = this;
        ready = true;
        return true;
    }

    /** Stops receiving the protocol's reports. */
    @Override
    public void release() {
        if (DeviceProtocolHandler.mServiceController == this) {
            DeviceProtocolHandler.mServiceController = null;
        }
        if (DeviceProtocolHandler.callback == this) {
            DeviceProtocolHandler.callback = null;
        }
        ready = false;
        active = false;
        busy = false;
    }

    /** The meter runs a trip. */
    public void onHired() {
        busy = true;
        active = true;
    }

    /** The meter stopped at the end of a trip; the fare is shown until it is free again. */
    public void onStopped() {
        busy = true;
        active = false;
    }

    /** The meter is free for the next trip. */
    public void onForHire() {
        busy = false;
        active = false;
    }

    /** One trip record read from the meter's memory (the handler's target). */
    public void onDataEvent(MultiRoleHandler event) {
        trips.add(event);
    }

    public void onShiftStartEvent(TypedHolder2 record) {
        shiftStart = record;
        openShift = true;
    }

    public void onShiftEndEvent(MultiRoleHolder record) {
        shiftEnd = record;
        openShift = false;
    }

    public void onLastTripDataReceived(Object data) {
        lastTrip = data;
    }
}
