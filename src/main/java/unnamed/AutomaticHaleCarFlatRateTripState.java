package unnamed;

import android.content.Context;

import de.sellanix.TarisMobile2.MobileService;

/**
 * The Hale V3 Extended manager of a car whose taximeter runs its trips by itself: a job's trip
 * properties are set on the taximeter and the shift opened and closed around them (TaskRunner
 * kind 4). bluetoothManager is the link it does this through.
 */
public final class AutomaticHaleCarFlatRateTripState extends FlatRateTripState {
    public BluetoothLayer bluetoothManager;

    public AutomaticHaleCarFlatRateTripState(MobileService service, String tag) {
        super(service, tag);
    }

    public AutomaticHaleCarFlatRateTripState(String tag, Context context, AppConfig config) {
        super(tag, context, config);
    }

    @Override
    public BluetoothLayer createRequestHandler() {
        BluetoothLayer link = super.createRequestHandler();
        this.bluetoothManager = link;
        return link;
    }
}
