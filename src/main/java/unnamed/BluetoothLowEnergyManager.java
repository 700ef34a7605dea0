/*
 * Bluetooth Low Energy transport whose behaviour depends on kind: 0 for the battery guard
 * constructor or no owner, 1 for TestTaxameterManager, 2 for TaxameterDeviceHandler; target holds
 * that owner and is cast per kind in each callback. Every constructor ends in the private
 * eight-argument one, which builds the GattClient from service, transmit and receive UUID strings.
 * Writes go out in 20-byte chunks, while disconnect and onDataReady both drop the GATT link,
 * disconnect also running base-class cleanup.
 */
package unnamed;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothGatt;
import android.content.Context;

public final class BluetoothLowEnergyManager extends BluetoothPacketHandler {
    public final GattClient gattClient;
    public Object target;
    public int kind;
    public final int chunkSize;

    public BluetoothLowEnergyManager(TaxameterDeviceHandler handler, BluetoothAdapter bluetoothAdapter, AppConfig config, Context context) {
        // Kind 2; note that config and context arrive in a different order than the private
        // constructor takes them.
        this(2, handler, bluetoothAdapter, context, config);
    }

    public BluetoothLowEnergyManager(TestTaxameterManager manager, BluetoothAdapter bluetoothAdapter, Context context, AppConfig config) {
        this(1, manager, bluetoothAdapter, context, config);
    }

    public BluetoothLowEnergyManager(BatteryGuardManager manager, BluetoothAdapter bluetoothAdapter, Context context, AppConfig config) {
        // Uses its own UUIDs with an empty transmit UUID, and replaces the name after the main
        // constructor has set the default.
        this(0, manager, bluetoothAdapter, context, config, "00001814-0000-1000-8000-00805f9b34fb", "", "00002a53-0000-1000-8000-00805f9b34fb");
        this.name = "BatteryGuardConnectionBluetoothLowEnergyManager";
    }

    public BluetoothLowEnergyManager(BluetoothAdapter bluetoothAdapter, Context context, AppConfig config) {
        // Kind 0 with no target; kind 0 callbacks check target for null.
        this(0, null, bluetoothAdapter, context, config);
    }

    // The kind has to be known before the GATT client is created
    private BluetoothLowEnergyManager(int kind, Object target, BluetoothAdapter bluetoothAdapter, Context context, AppConfig config) {
        this(kind, target, bluetoothAdapter, context, config, "0003cdd0-0000-1000-8000-00805f9b0131", "0003cdd2-0000-1000-8000-00805f9b0131", "0003cdd1-0000-1000-8000-00805f9b0131");
    }

    public BluetoothLowEnergyManager(BluetoothAdapter bluetoothAdapter, Context context, AppConfig config, String serviceUuid, String txUuid, String rxUuid) {
        this(0, null, bluetoothAdapter, context, config, serviceUuid, txUuid, rxUuid);
    }

    private BluetoothLowEnergyManager(int kind, Object target, BluetoothAdapter bluetoothAdapter, Context context, AppConfig config, String serviceUuid, String txUuid, String rxUuid) {
        super(bluetoothAdapter, config);
        this.kind = kind;
        this.target = target;
        this.skipAckDelay = true;
        this.chunkSize = 20;
        this.name = "GardariaConnectionBluetoothLowEnergyManager";
        GattClient client;
        // Kind 0 uses the six-argument GattClient constructor, every other kind the one with the
        // extra byte argument.
        switch(kind) {
            case 0:
                client = new GattClient(this, context, bluetoothAdapter, serviceUuid, txUuid, rxUuid);
                break;
            default:
                client = new GattClient(this, context, bluetoothAdapter, serviceUuid, txUuid, rxUuid, (byte)0);
        }

        this.gattClient = client;
    }

    private void onGattState(AppConfig config) {
    }

    private void logMessage2(String msg) {
    }

    public final void onPacket(AbstractTask packet) {
    }

    @Override
    public final synchronized void disconnect() {
        // The timer is nulled so a repeated disconnect skips this step.
        if(this.timer !=null) {
            this.timer.cancel();
            this.timer.purge();
            this.timer = null;
        }

        GattClient client = this.gattClient;
        boolean gattConnected = client.isGattConnected();
        BluetoothGatt gatt = client.gatt;
        // A live link is asked to disconnect and marked not connected; otherwise the GATT object
        // is closed directly.
        if(gattConnected){
            client.requestDisconnect(false);
            gatt.disconnect();
            client.connected = false;
        }
        else {
            client.closeGatt(gatt);
        }

        super.disconnect();
    }

    @Override
    public final void connect(String address, String alias) {
        this.connecting = true;
        this.gattClient.connect(address, alias);
    }

    @Override
    public final void initLayer() {
        // Kind 0 starts the manager if present, kind 1 starts the test manager, any other kind
        // runs a ConnectedCallback in the background.
        switch(kind) {
            case 0:
                if(target != null) ((BatteryGuardManager)target).start();
                break;
            case 1:
                ((TestTaxameterManager)target).start();
                break;
            default:
                StringUtils.runInBackground(new ConnectedCallback(0, this), this.name, "TestTaxameterBluetoothManager - connected");
        }

    }

    @Override
    public final void onStop() {
        switch(kind) {
            case 0:
                if(target != null) ((BatteryGuardManager)target).stop();
                break;
            case 1:
                ((TestTaxameterManager)target).stop();
                break;
            default:
                ((TaxameterDeviceHandler)target).disconnect();
        }

    }

    @Override
    public final String getDeviceAddress() {
        return this.gattClient.device.getAddress();
    }

    @Override
    public void handleMessage(BluetoothMessage msg) {
        switch(kind) {
            case 0:
                BatteryGuardManager manager = (BatteryGuardManager)target;
                if(manager != null && manager.service.settings.enabled) {
                    // Bytes 1 and 2 form a little-endian 16-bit value: 0x10 and 0x27 give 10000
                    // and state 0, while 10001 gives state 1.
                    int newState = ((msg.data[2] & 255) << 8 | msg.data[1] & 255) <= 10000 ? 0 : 1;
                    // Comparing and updating lastState under the queue lock posts a ChangeTask
                    // only once per state change.
                    synchronized (manager.stateQueue) {
                        if(newState != manager.lastState) {
                            manager.stateQueue.post(new ChangeTask(10, manager));
                            manager.lastState = newState;
                        }
                    }
                }
                break;
            // Kind 1 and unknown kinds go straight to the base handler; kind 2 processes the
            // packet first and then does the same.
            case 1:
            default:
                super.handleMessage(msg);
                break;
            case 2:
                TaxameterDeviceHandler.processPacket(msg.data, this);
                super.handleMessage(msg);
        }

    }

    @Override
    public final void onDataReady() {
        GattClient gatt = this.gattClient;
        // Marks the client active and clears both buffers before dropping the link.
        gatt.active = true;
        gatt.readBuffer.clear();
        gatt.writeBuffer.clear();
        boolean gattConnected = gatt.isGattConnected();
        BluetoothGatt bluetoothGatt = gatt.gatt;
        if(gattConnected) {
           gatt.requestDisconnect(false);
           bluetoothGatt.disconnect();
           gatt.connected = false;
        }
        else {
            gatt.closeGatt(bluetoothGatt);
        }
    }

    @Override
    public final void onConnectionLost() {
        this.gattClient.active = false;
    }

    @Override
    public final synchronized void writeBytes(byte[] data) throws InterruptedException {
        // Does nothing when not ready. Stops at the first chunk that fails and pauses 5 ms
        // after each write. For example, 45 bytes are sent as 20, 20 and 5.
        if(ready) {
            int length = data.length;
            boolean success = true;

            // offset advances by the field size and length drops by a full chunk even after a
            // short last chunk, so length ends at zero or below.
            for(int offset = 0; success && length > 0; offset += chunkSize) {
                // This local shadows the field and is the actual size of the current chunk.
                int chunkSize = Math.min(length, this.chunkSize);
                byte[] chunk = new byte[chunkSize];
                System.arraycopy(data, offset, chunk, 0, chunkSize);
                success = this.gattClient.writeChunk(chunk);
                Thread.sleep(5L);
                length -= this.chunkSize;
            }

        }
    }

    @Override
    public void logMessage(String message) {
        // Only kind 1 forwards log text; kinds 0 and 2 ignore it.
        switch(kind) {
            case 0:
                break;
            case 1:
                ((TestTaxameterManager)target).displayMessage(message);
        }
    }

    @Override
    public void configure(AppConfig config) {
        // Kind 0 skips the base configuration.
        switch (kind) {
            case 0:
                break;
            default:
                super.configure(config);
        }
    }

    @Override
    public void onMessageReceived(AbstractTask packet) {
        // Kind 0 ignores packets, kind 1 hands them to the test manager, kind 2 to the static
        // handler together with this manager.
        switch(kind) {
            case 0:
                break;
            case 1:
                ((TestTaxameterManager)target ).onPacket(packet);
                break;
            case 2:
                TaxameterDeviceHandler.onMessage((TaxameterDeviceHandler) target , packet, this);
                break;
        }

    }
}
