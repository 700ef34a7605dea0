/*
 * Exchanges framed JSON with a device over an RFCOMM socket. Outgoing requests are wrapped by
 * frame into type, length, payload and CRC bytes and passed to the inherited send. Incoming chunks
 * reach onMessage, which collects them in a shared buffer, cuts complete frames off its front and
 * hands each one, by its two type bytes, to the text parser, the acknowledgement hook or JSON
 * handlers that subclasses implement. Bytes of an unfinished frame stay in the buffer until later
 * chunks complete them.
 */
package unnamed;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;

import java.io.IOException;
import java.nio.Buffer;
import java.nio.BufferOverflowException;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.UUID;

import org.json.JSONObject;

public abstract class LightBluetoothManager extends BaseBluetoothManager {
    @Override
    public final BluetoothSocket createSocket(BluetoothDevice device) throws IOException {
        // Creates a secure RFCOMM socket for the fixed service UUID; it is not connected yet.
        return device.createRfcommSocketToServiceRecord(UUID.fromString("0001101-0000-1000-8000-00805F9B34FB"));
    }

    public LightBluetoothManager(final BluetoothAdapter bluetoothAdapter) {
        super(bluetoothAdapter);
        tag = "HaleTaximeterServiceV3LightConnectionBluetoothManager";
        // 65541 = 2 type + 2 length + 65535 largest payload + 2 CRC, so one frame with the largest
        // length field fits.
        buffer = ByteBuffer.allocate(65541);
    }

    public final void requestTraits() {
        // The 16-character payload becomes a 22-byte frame: 04 02, length 00 10, 16 payload bytes,
        // 2 CRC bytes, sent after the 500 ms wait.
        sendDelayed("{\"req\":\"traits\"}", "sendRequestTraits", new byte[]{4, 2});
    }

    /** Asks again for the traits, the request an initialisation waits for. */
    public final void sendPendingRequest() {
        requestTraits();
    }

    /** Sends one JSON request at once, framed with its type bytes. */
    public final void sendJson(String jsonData, String tag, byte[] type) {
        // ISO-8859-1 encodes one byte per character, so the length field equals the string length;
        // characters above U+00FF become '?'.
        send(tag, frame(type, jsonData.getBytes(StandardCharsets.ISO_8859_1)));
    }

    public final void sendDelayed(String jsonData, String tag, byte[] type) {
        try {
            // Blocks the calling thread for 500 ms; an interruption keeps the thread's interrupt
            // status and other failures are logged.
            Thread.sleep(500);
            send(tag, frame(type, jsonData.getBytes(StandardCharsets.ISO_8859_1)));
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            // The tag parameter hides the field, so the log carries the request's tag, for example
            // "sendRequestTraits".
            AppLog.error(tag, "sendDelayed", e);
        } catch (Exception e) {
            AppLog.error(tag, "sendDelayed", e);
        }
    }

    // Frame layout: 2 type bytes, 2 length bytes, payload, 2 bytes inverted CRC-16 (poly 0x8005).
    public static byte[] frame(byte[] type, byte[] bJsonData) {
        int indexLength = bJsonData.length + 4;
        byte[] bytes = new byte[indexLength];
        // ByteBuffer writes big-endian, so a 16-byte payload gives 00 10; the short cast keeps
        // only the low 16 bits.
        byte[] bLength = ByteBuffer.allocate(2).putShort((short) bJsonData.length).array();
        bytes[0] = type[0];
        bytes[1] = type[1];
        bytes[2] = bLength[0];
        bytes[3] = bLength[1];
        // copy source
        System.arraycopy(bJsonData, 0, bytes, 4, bJsonData.length);
        ByteBuffer crcInput = ByteBuffer.allocate(2);
        int crc = 0x0000;
        // For each bit, most significant first, the register shifts left (xoring 0x8005 when bit
        // 15 was set) and then takes another 0x8005 if the data bit is set; the int may grow past
        // 16 bits, but only bit 15 is tested.
        for (byte b : bytes) {
            for (int i = 0x80; i != 0; i >>= 1) {
                if ((crc & 0x8000) != 0) {
                    crc = (crc << 1) ^ 0x8005;
                } else {
                    crc <<= 1;
                }
                if ((b & i) != 0) {
                    crc ^= 0x8005;
                }
            }
        }
        // Inverts and masks to 16 bits, stored big-endian as the last two bytes.
        byte[] bytesCrcInput = crcInput.putShort((short) ((crc ^ 0xFFFF) & 0xFFFF)).array();
        byte[] bytesTail = new byte[6 + bJsonData.length];
        System.arraycopy(bytes, 0, bytesTail, 0, bytes.length);
        bytesTail[bytes.length] = bytesCrcInput[0];
        bytesTail[bytes.length + 1] = bytesCrcInput[1];
        return bytesTail;
    }

    @Override
    public final void onMessage(BluetoothMessage msg) {
        try {
            // When the chunk does not fit in the space left, writing restarts at 0 and any partial
            // frame already held is dropped.
            if (buffer.limit() - buffer.position() < msg.data.length) {
                ((Buffer) buffer).position(0);
            }
            buffer.put(msg.data);
        } catch (BufferOverflowException e) {
            AppLog.report(tag, "messageRead", e, "War message.length: " + msg.data.length + " größer als limit - position: " + (buffer.limit() - buffer.position()) + " ???\n\nbyteBuffer.position: " + buffer.position() + " byteBuffer: " + HexUtil.bytesToAscii(buffer.array()) + " message.data: " + HexUtil.bytesToAscii(msg.data), true);
            return;
        } catch (Exception e) {
            AppLog.error(tag, "messageRead", e);
            return;
        }
        while (true) {
            try {
                byte[] data = new byte[buffer.position()];
                System.arraycopy(buffer.array(), 0, data, 0, buffer.position());
                if (data.length >= 6) {
                    final byte[] x = {data[0], data[1]};
                    final byte[] messageLength = {data[2], data[3]};
                    // Reads the length unsigned and big-endian: 01 00 gives 256.
                    final int sh = ByteBuffer.allocate(2).put(messageLength).getShort(0) & 0xFFFF;
                    // Bytes past one whole frame of 6 + sh bytes; for 30 buffered bytes and sh 16,
                    // plus is 8, and a negative value means the frame is still incomplete.
                    final int plus = data.length - sh - 6;
                    boolean work = false;
                    if (plus >= 0) {
                        if (StringUtils.isCommand(6, 0, x)) {
                            final byte[] data0 = new byte[sh];
                            // The payload starts after the 4 header bytes; the two trailing CRC
                            // bytes are never read.
                            System.arraycopy(data, 4, data0, 0, sh);
                            parseTextFrame(data0);
                        } else if (StringUtils.isCommand(3, 254, x)) {
                            onAck();
                        } else {
                            if (sh > 0) {
                                byte[] data0 = new byte[sh];
                                System.arraycopy(data, 4, data0, 0, sh);
                                JSONObject jdata;
                                try {
                                    String result = HexUtil.bytesToAscii(data0);
                                    // With no '{' the index is -1, substring throws, jdata stays
                                    // null and the frame is consumed without a handler call.
                                    int firstParenthesis = result.indexOf('{');
                                    int lastParenthesis = result.lastIndexOf('}');
                                    jdata = new JSONObject(result.substring(firstParenthesis, lastParenthesis + 1));
                                } catch (Exception e) {
                                    jdata = null;
                                }
                                if (jdata != null) {
                                    if (StringUtils.isCommand(4, 2, x)) {
                                        handleJsonCommand(jdata);
                                    } else {
                                        routeJson(x, jdata);
                                    }
                                }
                            }
                        }
                        work = true;
                        ((Buffer) buffer).position(0);
                        if (plus > 0) {
                            buffer.put(data, 6 + sh, plus);
                        }
                    }
                    // Either branch ends the call; the incomplete frame stays buffered for the
                    // next message.
                    if (!work) {
                        if (plus == -1) {
                            break;
                        }
                        return;
                    }
                } else {
                    // not enough bytes for a frame yet, wait for more data
                    break;
                }
            } catch (BufferOverflowException e) {
                AppLog.report(tag, "messageRead", e, "War message.length: " + msg.data.length + " größer als limit - position: " + (buffer.limit() - buffer.position()) + " ???\n\nbyteBuffer.position: " + buffer.position() + " byteBuffer: " + HexUtil.bytesToAscii(buffer.array()) + " message.data: " + HexUtil.bytesToAscii(msg.data), true);
                return;
            } catch (Exception e) {
                AppLog.error(tag, "messageRead", e);
                break;
            }
        }
    }

    /**
     * Reads a three-byte code: at offsets 3–5 when the payload begins with the pair checked as (4,
     * 33), or at offsets 5–7 when it begins with (4, 16) and bytes 2–3 pass the (4, 33) check.
     */
    public final void parseTextFrame(byte[] data0) {
        if (data0.length >= 5) {
            if (StringUtils.isCommand(4, 33, data0)) {
                // The outer check allows 5 bytes, but index 5 needs 6.
                if (data0.length < 6) {
                    return;
                }
                byte[] res = {data0[3], data0[4], data0[5]};
                // The String constructor decodes with the platform default charset.
                onText(new String(res));
            } else if (StringUtils.isCommand(4, 16, data0)) {
                final byte[] messageLengthInt = {data0[2], data0[3]};
                // Needs 8 bytes to read index 7.
                if (StringUtils.isCommand(4, 33, messageLengthInt) && data0.length >= 8) {
                    byte[] res = {data0[5], data0[6], data0[7]};
                    onText(new String(res));
                }
            }
        }
    }

    // routes a complete JSON payload. default: handleJsonPayload.
    // subclasses can override to add pre-routing logic.
    public void routeJson(byte[] x, JSONObject jdata) {
        handleJsonPayload(x, jdata);
    }

    /**
     * Receives JSON payloads of every type not handled above, via routeJson.
     */
    public abstract void handleJsonPayload(byte[] x, JSONObject jdata);

    /**
     * Called for frames whose type passes the (3, 254) check; their payload is ignored.
     */
    public abstract void onAck();

    /**
     * Called with the parsed payload of frames whose type passes the (4, 2) check.
     */
    public abstract void handleJsonCommand(final JSONObject jdata);

    /**
     * Does nothing unless a subclass overrides it to receive the codes parseTextFrame extracts.
     */
    public void onText(String text) {

    }
}
