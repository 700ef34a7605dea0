/*
 * Carries a byte stream over a Bluetooth LE GATT link to a device that offers the taximeter
 * service. open starts the connection; the GATT callback then discovers services, picks the write
 * characteristic and turns on notifications for the read characteristic. Values that arrive are
 * appended to a shared byte queue and signal _dataAvailableEvent, which read waits on. write
 * splits outgoing data into chunks of at most 20 bytes and waits on _writeCompleteEvent after each
 * one, and it needs the write characteristic that only service discovery sets after open.
 */
package com.gardaria.android.libcomtax2.protocol;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.util.Log;

import com.gardaria.android.libutility.concurrent.ManualResetEvent;

import java.io.Closeable;
import java.nio.ByteBuffer;
import java.util.ArrayDeque;
import java.util.Locale;
import java.util.Queue;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

public class BluetoothLEChannel implements IProtocolChannel, Closeable {

    private static final String TAG = BluetoothLEChannel.class.getSimpleName();

    /**
     * Kept in upper case because discovered service UUIDs are converted to upper case before they
     * are compared with it.
     */
    private static final String TAXIMETER_GATT_SERVICE = "0003CDD0-0000-1000-8000-00805F9B0131";

    /**
     * The descriptor that is written with the enable-notification value so the device pushes
     * changes to the read characteristic.
     */
    private static final String ENABLE_GATT_READ_NOTIFICATION = "00002902-0000-1000-8000-00805f9b34fb";
    private static final String READ_GATT_CHARACTERISTIC =      "0003CDD1-0000-1000-8000-00805f9b0131";
    private static final String WRITE_GATT_CHARACTERISTIC =     "0003CDD2-0000-1000-8000-00805f9b0131";

    /**
     * Bytes received but not yet read. It is appended to by GATT callbacks and drained by read,
     * both while holding the queue's own lock.
     */
    private final Queue<Byte> _readBuffer = new ArrayDeque<Byte>();
    /**
     * Kept in step with the queue so read can check for pending data without taking the lock.
     */
    private final AtomicInteger _readBufferSize = new AtomicInteger(0);
    /**
     * Set on each append and reset by read after it wakes, so an empty read blocks until a
     * callback delivers data.
     */
    private ManualResetEvent _dataAvailableEvent = new ManualResetEvent(false);

    private BluetoothManager _bluetooth;
    private Context _ctx;
    private BluetoothDevice _device;
    private BluetoothGatt _gatt;
    private BluetoothGattCharacteristic _writeGattCharacteristic;
    /**
     * Reset before each chunk is written and set by onCharacteristicWrite, on disconnect and by
     * close, so a waiting writer wakes in each of these cases.
     */
    private final ManualResetEvent _writeCompleteEvent = new ManualResetEvent(false);
    /**
     * volatile because GATT callbacks update it while isOpen reads it on the caller's thread.
     */
    private volatile int _connectionState = BluetoothProfile.STATE_DISCONNECTED;

    /**
     * Non null if you wish to be notified on connection state changed
     */
    private IBluetoothLEConnectionStateChangedListener _connectionStateChangedListener;

    public BluetoothLEChannel(BluetoothDevice device) {
        this(device, null);
    }

    public BluetoothLEChannel(BluetoothDevice device, IBluetoothLEConnectionStateChangedListener connectionStateChangedListener) {

        this._connectionStateChangedListener = connectionStateChangedListener;
        this._device = device;
    }
    public BluetoothLEChannel(Context ctx, String deviceAddress) {
        this(ctx, deviceAddress, null);
    }
    /**
     * Only bonded devices are searched. If none matches the address, or no BluetoothManager is
     * available and the constructor returns early, _device stays null and open throws.
     */
    public BluetoothLEChannel(Context ctx, String deviceAddress, IBluetoothLEConnectionStateChangedListener connectionStateChangedListener) {
        this._ctx = ctx;
        this._connectionStateChangedListener = connectionStateChangedListener;

        this._bluetooth = (BluetoothManager) ctx.getSystemService(Context.BLUETOOTH_SERVICE);
        if (this._bluetooth == null) {
            return;
        }

        BluetoothAdapter adapter = this._bluetooth.getAdapter();
        // The comparison is case-sensitive, and the last bonded device with a matching address is
        // kept.
        for (BluetoothDevice device : adapter.getBondedDevices()) {
            if (device.getAddress().equals(deviceAddress)) {
                this._device = device;
            }
        }
    }

    @Override
    public boolean isOpen() {
        // Open means a GATT object exists and the last reported state is connected; it does not
        // show whether service discovery has finished.
        if (_gatt == null) {
            return false;
        }

        return _connectionState == BluetoothProfile.STATE_CONNECTED;
    }

    @Override
    public void open() throws ChannelException {
        if (this._device == null) {
            throw new ChannelException("Bluetooth LE device not found");
        }

        try {
            // autoConnect is true, so Android connects when the device becomes available rather
            // than failing at once.
            this._gatt = this._device.connectGatt(this._ctx, true, new BluetoothGattCallback() {

                @Override
                public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
                    Log.i(TAG, String.format("BLE connection state changed to '%1$s'", getState(newState).toString()));

                    // The state is stored before the listener is told, so a listener that calls
                    // isOpen sees the new value.
                    _connectionState = newState;
                    if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                        // Releases a writer that is waiting for a chunk acknowledgement, which
                        // cannot arrive once the link is down.
                        _writeCompleteEvent.set();
                    }

                    notifyConnectionStatusChanged(newState);

                    if (newState == BluetoothProfile.STATE_CONNECTED) {
                        // Discovery is started only after the link is connected; its result
                        // arrives in onServicesDiscovered.
                        _gatt.discoverServices();
                    }
                }

                @Override
                public void onServicesDiscovered(BluetoothGatt gatt, int status) {
                    BluetoothGattService service = null;
                    for (BluetoothGattService s : gatt.getServices()) {
                        // UUID.toString yields lower-case hex, so it is upper-cased to match the
                        // service constant.
                        if (s.getUuid().toString().toUpperCase().equals(TAXIMETER_GATT_SERVICE)) {
                            service = s;
                            break;
                        }
                    }

                    if (service == null) {
                        Log.e(TAG, "Taximeter GATT service not found");
                        // Without the service neither characteristic is set, so nothing is
                        // received and write ends in a ChannelException.
                        return;
                    }

                    _writeGattCharacteristic = service.getCharacteristic(UUID.fromString(WRITE_GATT_CHARACTERISTIC));
                    BluetoothGattCharacteristic gattCharacteristicRead = service.getCharacteristic(UUID.fromString(READ_GATT_CHARACTERISTIC));

                    if (gattCharacteristicRead != null) {
                        // Both steps are needed: the local setting lets Android deliver
                        // onCharacteristicChanged, and the descriptor write asks the device to
                        // send notifications.
                        _gatt.setCharacteristicNotification(gattCharacteristicRead, true);

                        BluetoothGattDescriptor gattDescriptor = gattCharacteristicRead.getDescriptor(
                                UUID.fromString(ENABLE_GATT_READ_NOTIFICATION));
                        gattDescriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
                        _gatt.writeDescriptor(gattDescriptor);
                    }

                }

                @Override
                public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
                    super.onCharacteristicChanged(gatt, characteristic);

                    // Each notification payload is queued in arrival order for read.
                    appendBufferData(characteristic.getValue());
                }

                @Override
                public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
                    super.onCharacteristicRead(gatt, characteristic, status);

                    appendBufferData(characteristic.getValue());
                }

                @Override
                public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
                    super.onCharacteristicWrite(gatt, characteristic, status);

                    // Wakes write so it can send the next chunk, whatever the status is.
                    _writeCompleteEvent.set();
                }

            });

            this._gatt.connect();

        } catch (Exception ex) {
            // Any failure while connecting is wrapped together with the device name and address.
            throw new ChannelException(String.format(Locale.US, "Could not connect to bluetooth device '%1$s' (%2$s)", this._device.getName(), this._device.getAddress()), ex);
        }
    }

    @Override
    public int read(ByteBuffer data) throws ChannelException {
        try {
            // With nothing queued the call blocks until a callback appends data; if it wakes, or
            // is interrupted, and the queue is still empty, it returns 0 instead of waiting again.
            if (_readBufferSize.get() == 0) {
                try {
                    _dataAvailableEvent.waitOne();
                    // Reset after waking so the next empty read blocks again; bytes appended in
                    // between are still counted in _readBufferSize.
                    _dataAvailableEvent.reset();
                } catch (InterruptedException e) {
                }

                if (_readBufferSize.get() == 0) {
                    return 0;
                }
            }

            //return as much as we can
            int readSize = Math.min(data.capacity(), _readBuffer.size());

            // readSize is capped by data.capacity(), not by its remaining space, so data needs
            // that much room, as when its position is 0, or put overflows and the failure becomes
            // a ChannelException. Example: capacity 64 with 100 bytes queued returns 64 and leaves
            // 36.
            synchronized (_readBuffer) {
                for (int i = 0; i < readSize; i++) {
                    data.put(_readBuffer.remove());
                }

                // Lowered under the same lock that appendBufferData uses to raise it.
                _readBufferSize.addAndGet(-readSize);
            }

            return readSize;

        } catch (Exception ex) {
            throw new ChannelException(String.format("Could not read data from the bluetooth device '%1$s' (%2$s)", this._device.getName(), this._device.getAddress()), ex);
        }
    }

    public void setConnectionStateChangedListener(IBluetoothLEConnectionStateChangedListener listener) {
        this._connectionStateChangedListener = listener;
    }

    @Override
    public void write(ByteBuffer data, int orginalOffset) throws ChannelException {
        try {
            int offset = 0;

            //write at most 20 bytes per characteristic write
            while (offset < orginalOffset) {

                int remainingMessageLength = orginalOffset - offset;
                //send 20byte chunks at most
                int currentPacketSize = Math.min(20, remainingMessageLength);

                // For 45 bytes the loop sends chunks of 20, 20 and 5.
                byte[] packet = new byte[currentPacketSize];

                data.get(packet, 0, currentPacketSize);
                this._writeGattCharacteristic.setValue(packet);

                // Reset before the write is started so an earlier acknowledgement cannot release
                // this chunk's wait.
                _writeCompleteEvent.reset();
                if (!this._gatt.writeCharacteristic(this._writeGattCharacteristic)) {
                    // writeCharacteristic returns false when Android cannot start the operation,
                    // for example while another GATT operation is pending; this stops the whole
                    // write with a ChannelException.
                    throw new IllegalStateException("Characteristic write was not started");
                }

                offset += currentPacketSize;

                //short pause between packets
                try {
                    // Wait until the device has acknowledged this chunk.
                    _writeCompleteEvent.waitOne();
                    // Adds a 5 ms pause after each acknowledged chunk. If the thread is
                    // interrupted, the wait and pause are cut short and the loop goes on to the
                    // next chunk.
                    Thread.sleep(5);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }

        } catch (Exception ex) {
            throw new ChannelException(String.format("Could not write data to the bluetooth device '%1$s' (%2$s)", this._device.getName(), this._device.getAddress()), ex);
        }
    }

    @Override
    public void close() {
        try {
            if (_gatt != null) {
                _gatt.close();
                _gatt = null;
                _connectionState = BluetoothProfile.STATE_DISCONNECTED;
                _writeCompleteEvent.set();
            }
        } catch (Exception ex) {
            Log.e(String.format("Could not close bluetooth device '%1$s' (%2$s)", this._device.getName(), this._device.getAddress()), ex.toString());
        }
    }

    /**
     * Bytes are added one at a time under the queue lock; the event is set after the lock is
     * released so a blocked read wakes.
     */
    private void appendBufferData(byte[] data) {
        synchronized (_readBuffer) {
            for (int pos = 0; pos < data.length; pos++) {
                _readBuffer.add(data[pos]);
            }

            _readBufferSize.addAndGet(data.length);
        }

        _dataAvailableEvent.set();
    }

    private BleConnectionStates getState(final int state) {
        switch (state) {
            case BluetoothProfile.STATE_CONNECTING:
                return BleConnectionStates.Connecting;
            case BluetoothProfile.STATE_CONNECTED:
                return BleConnectionStates.Connected;
            case BluetoothProfile.STATE_DISCONNECTED:
                return BleConnectionStates.Disconnected;
            case BluetoothProfile.STATE_DISCONNECTING:
                return BleConnectionStates.Disconnecting;
            default:
                // Any state value not listed is reported as Disconnected.
                return BleConnectionStates.Disconnected;
        }
    }

    private void notifyConnectionStatusChanged(final int state) {
        // With no listener, state changes are only logged; when one is set, it is called on the
        // GATT callback thread.
        if (_connectionStateChangedListener == null) {
            return;
        }

        _connectionStateChangedListener.onBluetoothLEConnectionStateChanged(this.getState(state));
    }


}
