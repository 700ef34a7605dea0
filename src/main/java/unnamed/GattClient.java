package unnamed;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.le.BluetoothLeScanner;
import android.content.Context;

import java.util.UUID;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;

/**
 * The Bluetooth Low Energy link of a BluetoothLowEnergyManager: finds the device by a scan
 * (BleScanCallback), connects its GATT, subscribes to the rx characteristic and writes to the tx
 * characteristic. Received chunks go to the manager's dispatcher like bytes read from a socket;
 * once the services are found the manager is set up as after attachSocket.
 */
public final class GattClient {
    /** The client characteristic configuration descriptor that switches notifications on. */
    public static final UUID NOTIFY_DESCRIPTOR = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");
    public static final long SCAN_TIMEOUT_MS = 10000L;

    public final BluetoothLowEnergyManager owner;
    public final Context context;
    public final BluetoothAdapter adapter;
    public final String tag;
    public final UUID serviceUuid;
    public final UUID txUuid;
    public final UUID rxUuid;
    /** Written without response (1) or with it (0). */
    public final byte writeMode;
    public final Semaphore scanLock = new Semaphore(0);
    public final ConcurrentLinkedQueue<byte[]> readBuffer = new ConcurrentLinkedQueue<>();
    public final ConcurrentLinkedQueue<byte[]> writeBuffer = new ConcurrentLinkedQueue<>();
    public BluetoothLeScanner scanner;
    public BleScanCallback scanCallback;
    public BluetoothDevice device;
    public BluetoothGatt gatt;
    public BluetoothGattCharacteristic txCharacteristic;
    /** The GATT link is up. */
    public volatile boolean connected;
    /** The manager has its data; a link lost now is not re-established. */
    public volatile boolean active;
    /** A lost link is re-established. */
    public volatile boolean reconnect = true;

    public GattClient(BluetoothLowEnergyManager owner, Context context, BluetoothAdapter adapter, String serviceUuid, String txUuid, String rxUuid) {
        this(owner, context, adapter, serviceUuid, txUuid, rxUuid, (byte) 1);
    }

    public GattClient(BluetoothLowEnergyManager owner, Context context, BluetoothAdapter adapter, String serviceUuid, String txUuid, String rxUuid, byte writeMode) {
        this.owner = owner;
        this.context = context;
        this.adapter = adapter;
        this.tag = owner.name;
        this.serviceUuid = UUID.fromString(serviceUuid);
        // An empty tx UUID means the device is only read from.
        this.txUuid = StringUtils.isEmpty(txUuid) ? null : UUID.fromString(txUuid);
        this.rxUuid = UUID.fromString(rxUuid);
        this.writeMode = writeMode;
    }

    /** Scans for the device (by address, or by name when one is given) and connects its GATT. */
    public void connect(final String address, final String name) {
        StringUtils.runInBackground(() -> {
            try {
                reconnect = true;
                device = null;
                scanner = adapter.getBluetoothLeScanner();
                scanCallback = new BleScanCallback(this, address, name);
                scanLock.drainPermits();
                scanner.startScan(scanCallback);
                if (!scanLock.tryAcquire(SCAN_TIMEOUT_MS, TimeUnit.MILLISECONDS)) {
                    scanner.stopScan(scanCallback);
                }
                if (device == null) {
                    owner.connecting = false;
                    AppLog.log(tag, "connect", new Exception("Device not found: " + address + " " + name));
                    return;
                }
                gatt = device.connectGatt(context, false, callback);
            } catch (Exception e) {
                owner.connecting = false;
                AppLog.error(tag, "connect", e);
            }
        }, tag, "connect");
    }

    public boolean isGattConnected() {
        return connected && gatt != null;
    }

    /** Asks for the link to be dropped; reconnect tells whether it is then re-established. */
    public void requestDisconnect(boolean reconnect) {
        this.reconnect = reconnect;
    }

    public void closeGatt(BluetoothGatt bluetoothGatt) {
        if (bluetoothGatt != null) {
            bluetoothGatt.close();
        }
        if (bluetoothGatt == gatt) {
            gatt = null;
        }
        connected = false;
    }

    /** Writes one chunk to the tx characteristic; false when it could not be sent. */
    public boolean writeChunk(byte[] chunk) {
        BluetoothGatt bluetoothGatt = gatt;
        BluetoothGattCharacteristic characteristic = txCharacteristic;
        if (bluetoothGatt == null || characteristic == null) {
            return false;
        }
        characteristic.setWriteType(writeMode == 1 ? BluetoothGattCharacteristic.WRITE_TYPE_NO_RESPONSE : BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT);
        characteristic.setValue(chunk);
        writeBuffer.add(chunk);
        boolean written = bluetoothGatt.writeCharacteristic(characteristic);
        if (!written) {
            writeBuffer.remove(chunk);
        }
        return written;
    }

    /** Hands the received chunks to the manager's dispatcher once the manager is ready. */
    void deliver() {
        if (!owner.ready) {
            return;
        }
        byte[] chunk;
        while ((chunk = readBuffer.poll()) != null) {
            owner.threadGuard.push(chunk);
        }
    }

    public final BluetoothGattCallback callback = new BluetoothGattCallback() {
        @Override
        public void onConnectionStateChange(BluetoothGatt bluetoothGatt, int status, int newState) {
            if (newState == BluetoothGatt.STATE_CONNECTED) {
                connected = true;
                bluetoothGatt.discoverServices();
            } else if (newState == BluetoothGatt.STATE_DISCONNECTED) {
                boolean wasReady = owner.ready;
                closeGatt(bluetoothGatt);
                if (reconnect && !active && device != null) {
                    gatt = device.connectGatt(context, false, this);
                } else if (wasReady) {
                    // Like a socket that ends: the layer is released and reset.
                    owner.disconnect();
                    owner.resetConnection();
                }
            }
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt bluetoothGatt, int status) {
            BluetoothGattService service = bluetoothGatt.getService(serviceUuid);
            if (status != BluetoothGatt.GATT_SUCCESS || service == null) {
                AppLog.log(tag, "onServicesDiscovered", new Exception("Service not found: " + serviceUuid));
                bluetoothGatt.disconnect();
                return;
            }
            txCharacteristic = txUuid == null ? null : service.getCharacteristic(txUuid);
            BluetoothGattCharacteristic rx = service.getCharacteristic(rxUuid);
            if (rx != null) {
                bluetoothGatt.setCharacteristicNotification(rx, true);
                BluetoothGattDescriptor descriptor = rx.getDescriptor(NOTIFY_DESCRIPTOR);
                if (descriptor != null) {
                    descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
                    bluetoothGatt.writeDescriptor(descriptor);
                }
            }
            // The manager starts as after attachSocket.
            owner.connecting = false;
            owner.ready = true;
            owner.threadGuard.start(owner.name);
            owner.onConnected();
            owner.initLayer();
            deliver();
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt bluetoothGatt, BluetoothGattCharacteristic characteristic) {
            byte[] value = characteristic.getValue();
            if (value != null && value.length > 0) {
                readBuffer.add(value.clone());
                deliver();
            }
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt bluetoothGatt, BluetoothGattCharacteristic characteristic, int status) {
            writeBuffer.poll();
        }
    };
}
