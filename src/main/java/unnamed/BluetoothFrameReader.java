/*
 * Collects the bytes that arrive over a Bluetooth link in a shared ByteBuffer and checks, after
 * each chunk, whether the bytes gathered so far form a complete frame. A complete frame with type
 * byte 1 or 2 reports a device state to the owning TaxameterDeviceHandler and empties the buffer.
 * A frame headed by the reset marker is dropped.
 */
package unnamed;

import android.bluetooth.BluetoothAdapter;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.ArrayList;

public final class BluetoothFrameReader extends BaseBluetoothManager {
    public final ByteBuffer buffer;
    public final TaxameterDeviceHandler owner;

    public BluetoothFrameReader(TaxameterDeviceHandler owner, BluetoothAdapter bluetoothAdapter, ByteBuffer byteBuffer) {
        super(bluetoothAdapter);
        this.owner = owner;
        this.buffer = byteBuffer;
    }

    @Override
    public final void onConnected() {
        StringUtils.runOnUi(new PresenterRunnable(29, this), this.logTag, "connected");
    }

    @Override
    public final void onDataReceived(BluetoothMessage bluetoothMessage) {
        // The buffer must be array-backed and in write mode. Each chunk is put at the current
        // position and the whole filled prefix is copied out again, so frame always holds every
        // byte since the last reset.
        byte[] data = bluetoothMessage.data;
        ByteBuffer byteBuffer = this.buffer;
        byteBuffer.put(data);
        int position = byteBuffer.position();
        byte[] frame = new byte[position];
        System.arraycopy(byteBuffer.array(), 0, frame, 0, position);
        // A frame starting with 0x03 0xFE resets the buffer.
        if (position >= 6 && frame[0] == 3 && frame[1] == -2) {
            ((Buffer) byteBuffer).position(0);
            return;
        }
        // Under 8 bytes, the length byte at index 7 has not arrived yet, so this waits for the
        // next chunk.
        if (byteBuffer.position() < 8) {
            byteBuffer.position();
            ArrayList messages = AppLog.messages;
            return;
        }
        byte b = frame[5];
        // Index 5 is the frame type and index 7 an unsigned payload length that follows an 8-byte
        // header. A length byte of 0x10 needs at least 24 bytes before the frame counts as
        // complete.
        if ((b == 1 || b == 2) && position >= (frame[7] & 0xFF) + 8) {
            TaxameterDeviceHandler taxameterDeviceHandler = this.owner;
            AppConfig appConfig = (AppConfig) taxameterDeviceHandler.appConfig;
            String string = appConfig.resources.getString(R.string.taximeterTest_detailDisconnected, new Object[0]);
            AppConfig appConfig2 = (AppConfig) taxameterDeviceHandler.appConfig;
            taxameterDeviceHandler.notifyDeviceState(false, string, appConfig2.resources.getString(R.string.taximeterTest_connected, new Object[0]), this.device.getAddress(), ((AppConfig) taxameterDeviceHandler.appConfig).resources.getString(R.string.taximeterModel_haleTpd, new Object[0]));
            ((Buffer) byteBuffer).position(0);
        }
    }
}
