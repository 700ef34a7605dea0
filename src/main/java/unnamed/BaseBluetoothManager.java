package unnamed;

import android.bluetooth.BluetoothAdapter;

/**
 * A Bluetooth serial (RFCOMM) link to a taximeter that frames its own data: received chunks go to
 * onMessage as they come, write sends a ready frame. tag and logTag name it in the log.
 */
public abstract class BaseBluetoothManager extends BluetoothBase {
    public String tag;
    public String logTag;

    public BaseBluetoothManager(BluetoothAdapter adapter) {
        super("BaseBluetoothManager", adapter);
        this.tag = this.name;
        this.logTag = this.name;
    }

    public abstract void onMessage(BluetoothMessage msg);

    @Override
    public void handleMessage(BluetoothMessage message) {
        onMessage(message);
    }

    @Override
    public void initLayer() {
        this.initialized = true;
    }
}
