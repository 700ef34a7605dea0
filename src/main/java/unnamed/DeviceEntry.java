package unnamed;

import android.bluetooth.BluetoothDevice;

/**
 * A row of the Bluetooth device lists: the device, its address and the signal strength it was
 * found with (Short.MIN_VALUE when unknown, as for paired devices).
 */
public final class DeviceEntry {
    public final BluetoothDevice device;
    public final String address;
    public final short rssi;

    public DeviceEntry(BluetoothDevice device, short rssi) {
        this.device = device;
        this.address = device.getAddress();
        this.rssi = rssi;
    }

    @Override
    public String toString() {
        String name = this.device.getName();
        String text = (name == null ? this.address : name + "\n" + this.address);
        return this.rssi == Short.MIN_VALUE ? text : text + " (" + this.rssi + " dBm)";
    }
}
