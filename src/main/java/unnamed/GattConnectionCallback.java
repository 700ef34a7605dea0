package unnamed;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothProfile;

public final class GattConnectionCallback extends BluetoothGattCallback
{
    @Override
    public final void onConnectionStateChange(BluetoothGatt gatt, int status, int newState)
    {
        // Disconnects as soon as the link is connected, and releases the client once it is
        // disconnected.
        if(newState == BluetoothProfile.STATE_CONNECTED)
        {
            gatt.disconnect();
        }
        else if(newState == BluetoothProfile.STATE_DISCONNECTED)
        {
            gatt.close();
        }
    }
}
