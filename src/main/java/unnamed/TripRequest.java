package unnamed;

import android.content.Context;

import org.json.JSONObject;

/**
 * The link of a Hale Taximeter Service V3 manager: it frames the manager's JSON requests and hands
 * each answer back to it with the answer's command bytes; connect and loss of the link are
 * reported to it too.
 */
public final class TripRequest extends HaleTaximeterBluetoothManager {
    public final BaseState state;

    public TripRequest(BaseState state, Context context, AppConfig config) {
        super(WirelessStateManager.getBluetoothAdapter(context), config);
        this.state = state;
    }

    @Override
    public final void handleJsonPayload(byte[] x, JSONObject jdata) {
        this.state.handleReceivedPackage(x, jdata);
    }

    @Override
    public final void handleJsonCommand(JSONObject jdata) {
        this.state.handleReceivedPackage(new byte[]{4, 2}, jdata);
    }

    @Override
    public final void onPropertiesReceived(JSONObject properties) {
        this.state.parseProperties(properties);
    }

    @Override
    public final void onAck() {
        this.state.onAlive();
    }

    @Override
    public final void onConnected() {
        this.state.onConnected();
    }

    @Override
    public final void onConnectionLost() {
        this.state.onDisconnected();
    }
}
