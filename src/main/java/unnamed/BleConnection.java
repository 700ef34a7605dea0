/*
 * Adapts a GattClient to the connection base. It opens, pauses and closes the link through the
 * GattClient and forwards link events to a target whose type is chosen by mode. With mode 0 the
 * target is a ProtocolCallback that receives connect, unavailable and data events. With any other
 * mode it is a TaxameterDeviceHandler, which gets connect and unavailable events but no data.
 * Outgoing bytes are cut into small chunks on a queue and sent by a background task, and close and
 * pause share the same disconnect-or-close step on the GattClient.
 */
package unnamed;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.content.Context;

import java.util.Arrays;
import java.util.LinkedList;

public final class BleConnection extends BluetoothConnectionBase
{
    /**
     * Chunks waiting to be sent; write fills it only while holding the queue's own monitor.
     */
    public final LinkedList writeQueue;
    public final GattClient gattHelper;
    /**
     * 0 selects the ProtocolCallback target and any other value the TaxameterDeviceHandler; each
     * callback casts target to match, so a mismatched target throws ClassCastException.
     */
    public final int mode;
    public final Object target;
    
    public BleConnection(final Object target, final BluetoothAdapter bluetoothAdapter, final Context context, final int mode) {
        super(bluetoothAdapter);
        this.mode = mode;
        this.target = target;
        this.tag = "QuaribexConnectionBluetoothLowEnergyManager";
        this.gattHelper = new GattClient(this, context, bluetoothAdapter);
        this.writeQueue = new LinkedList();
    }
    
    @Override
    public final synchronized void close() {
        final GattClient gattHelper = this.gattHelper;
        final boolean connected = gattHelper.isConnected();
        final BluetoothGatt gatt = gattHelper.gatt;
        // A live link is deactivated, asked to disconnect and marked unlinked; when there is no
        // live link the GATT object is closed right away.
        if (connected) {
            gattHelper.setActive(false);
            gatt.disconnect();
            gattHelper.linked = false;
        }
        else {
            gattHelper.closeGatt(gatt);
        }
        super.close();
    }
    
    @Override
    public final void connect(final String deviceAddress, final String deviceName) {
        this.connecting = true;
        this.gattHelper.connect(deviceAddress, deviceName);
    }
    
    @Override
    public final void onUnavailable() {
        switch (this.mode) {
            default: {
                final TaxameterDeviceHandler handler = (TaxameterDeviceHandler)this.target;
                // Only devices whose name starts with "BL" get a status message; for any other
                // name the event is ignored.
                if (((String)handler.deviceName).startsWith("BL")) {
                    final AppConfig config = (AppConfig)handler.config;
                    final String title = config.context.getString(R.string.taximeterTest_maintenance, new Object[0]);
                    final String address = this.getAddress();
                    final AppConfig config2 = (AppConfig)handler.config;
                    // Shows a fixed status text together with the maintenance title, the device
                    // address and the default model string resource.
                    handler.showStatus(true, "nicht verf\u00fcgbar", title, address, config2.context.getString(R.string.pkey_taximeterHaleModelDefault, new Object[0]));
                }
                return;
            }
            case 0: {
                ((ProtocolCallback)this.target).onUnavailable();
                return;
            }
        }
    }
    
    @Override
    public final void onConnected() {
        switch (this.mode) {
            default: {
                ((TaxameterDeviceHandler)this.target).onConnected();
                return;
            }
            case 0: {
                ((ProtocolCallback)this.target).onConnected();
                return;
            }
        }
    }
    
    @Override
    public final String getAddress() {
        return this.gattHelper.device.getAddress();
    }
    
    @Override
    public final void pause() {
        final GattClient gattHelper = this.gattHelper;
        // Pause stops both timers and drops the link the same way close does, but leaves the
        // connection base open; resume only clears this flag and does not reconnect.
        gattHelper.paused = true;
        gattHelper.primaryTimer.cancel();
        gattHelper.secondaryTimer.cancel();
        final boolean connected = gattHelper.isConnected();
        final BluetoothGatt gatt = gattHelper.gatt;
        if (connected) {
            gattHelper.setActive(false);
            gatt.disconnect();
            gattHelper.linked = false;
        }
        else {
            gattHelper.closeGatt(gatt);
        }
    }
    
    @Override
    public final void resume() {
        this.gattHelper.paused = false;
    }
    
    @Override
    public final synchronized void write(final byte[] data) {
        // Data written before the connection reports ready is dropped without notice.
        if (!this.ready) {
            return;
        }
        synchronized (this.writeQueue) {
            try {
                // Queue the data in chunks of at most 20 bytes.
                for (int length = data.length, offset = 0; offset < length; offset += 20) {
                    // Example: 45 bytes become the chunks [0,20), [20,40) and [40,45). An empty
                    // array adds nothing, but the send task is still scheduled.
                    this.writeQueue.add(Arrays.copyOfRange(data, offset, Math.min(length - offset, 20) + offset));
                }
                // WRITE_TYPE_DEFAULT means writes with response.
                this.gattHelper.writeCharacteristic.setWriteType(BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT);
                // The queued chunks are sent by a background task rather than on the caller's
                // thread.
                StringUtils.runInBackground(new ApiRequestFactory(14, this), this.tag, "sendQueuedData");
            }
            catch (Exception ex) {
                // Any failure while queueing or scheduling is only logged, so the caller is not
                // told that the write failed.
                AppLog.error(this.tag, "writeRaw", ex);
            }
        }
    }
    
    @Override
    public final void onDataReceived(final byte[] data) {
        switch (this.mode) {
            default: {
                // Incoming data is discarded unless mode is 0.
                return;
            }
            case 0: {
                ProtocolCallback.handleData((ProtocolCallback)this.target, data);
                return;
            }
        }
    }
    
    private final void enqueueBytes(final byte[] data) {
    }
    
    private final void logMessage(final String message) {
    }
}
