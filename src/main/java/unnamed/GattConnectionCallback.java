package unnamed;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;

public final class GattConnectionCallback extends BluetoothGattCallback
{
    @Override
    public final void onConnectionStateChange(BluetoothGatt gatt, int status, int newState)
    {
        // Disconnects as soon as the link is connected (2), and releases the client once it is
        // disconnected (0).
        if(newState == 2)
        {
            gatt.disconnect();
        }
        else if(newState == 0)
        {
            gatt.close();
        }
    }
}
