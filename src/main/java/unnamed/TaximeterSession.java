/*
 * Runs a Bluetooth taximeter session: incoming chunks gather in one buffer and are read as mode
 * frames, 22-byte trip frames, status replies or JSON trip text, each updating state or trip data
 * before the buffer is rewound. requestStatus blocks on parser until handleStatusFrame releases
 * it. prepareTpd must run before data arrives, since it allocates the buffer and timer.
 */
package unnamed;

import android.content.Context;

import de.sellanix.TarisMobile2.MobileService;

import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.Timer;

import org.json.JSONObject;

public class TaximeterSession extends ChannelHandler implements Releasable {
    public int lastState;
    public boolean lastFlag;
    public CompatHolder parser;
    public Boolean tripAvailable;
    public byte lastMode;
    public Timer pollTimer;
    public boolean pollingEnabled;
    public ByteBuffer buffer;
    public boolean scheduleNeeded;
    public int emptyFrames;

    public TaximeterSession(MobileService ms, String taximeterName) {
        super(ms, taximeterName);
    }

    public TaximeterSession(String name, Context context, AppConfig config) {
        super(name, context, config);
    }

    @Override
    public final boolean requestStatus() {
        byte[] commandBytes = {4, 0x16};
        // Cleared first, so a wait that gets no reply leaves null.
        tripAvailable = null;
        connection.send("RequestTaximeterInformation", commandBytes);
        awaitResponse(parser, 5000L);

        // True when no status reply came or the reply showed no trip; e.g. status byte 0x02 sets
        // tripAvailable and makes this false.
        return tripAvailable == null || !tripAvailable;
    }

    @Override
    public final synchronized void release2() {
        closeResources();
        if (pollTimer != null) {
            pollTimer.cancel();
            pollTimer.purge();
            pollTimer = null;
            // A cancelled Timer cannot schedule again, so prepareTpd must create a new one;
            // scheduleNeeded makes the next resumePolling schedule on it.
            scheduleNeeded = true;
        }
    }

    @Override
    public void resumePolling() {
        super.resumePolling();

        if (pollTimer != null && scheduleNeeded) {
            scheduleNeeded = false;
            // Runs TimerTask2 first after 1000 ms, then every 5000 ms; scheduleNeeded is cleared
            // first, so repeat calls add no second task.
            pollTimer.schedule(new TimerTask2(5, this), 1000L, 5000L);
        }
    }

    @Override
    public final void onDataReceived(BluetoothMessage message) {
        try {
            // Chunks accumulate until a branch rewinds the buffer; overflowing its 2048 bytes
            // throws, and the catch logs and clears it.
            buffer.put(message.data);

            int msgSize = buffer.position();
            byte[] buffured_data = new byte[msgSize];
            System.arraycopy(buffer.array(), 0, buffured_data, 0, msgSize);

            if (msgSize > 2 && buffured_data[0] == 4 && buffured_data[1] == 0x15) {
                byte mode = buffured_data[2];
                // Bit 0x80 carries the flag and the low six bits the mode; e.g. 0xB2 gives flag
                // set and mode 50, which calls onHired.
                boolean checked = (mode & 0x80) == 0x80;
                mode = (byte) (mode & 0x3f);
                if(lastMode != mode) {
                    switch(mode) {
                        case 49:
                            lastState = 2;
                            break;
                        case 50:
                            onHired();
                            break;
                        case 51:
                            onStopped();
                            break;
                    }
                    lastMode = mode;
                }
                // Flag changes are tracked only while polling is enabled, and onMeterFlagSet fires
                // only on a change to set.
                if(pollingEnabled && lastFlag != checked) {
                    if (checked) onMeterFlagSet();
                    lastFlag = checked;
                }
                buffer.position(0);
            } else if (msgSize == 22) {
                TripRecord trip = new TripRecord();
                // Frames made only of 0x17 filler bytes carry no trip
                for (int idx = 2; idx < msgSize; idx++) {
                    if (buffured_data[idx] != 0x17) {
                        emptyFrames = 0;
                        if (trip.parse(buffured_data)) {
                            applyTrip(trip);
                            buffer.position(0);
                            lastState = 1;
                            return;
                        }
                        parseTripJson(buffured_data);
                        return;
                    }
                }
                // The eleventh consecutive all-filler frame resets the count and sets lastState to
                // 1.
                if (++emptyFrames > 10) {
                    emptyFrames = 0;
                    lastState = 1;
                }
                buffer.position(0);
            }
            else if(msgSize >= 8 && buffured_data[0] == 4 && buffured_data[1] == 0x16 && msgSize >= (8 + buffured_data[7])) {
                handleStatusFrame(buffured_data);
            }
            else {
                // Data of 10 bytes or fewer stays buffered so later chunks can complete it.
                if(msgSize>10) parseTripJson(buffured_data);
            }
        } catch (Exception e) {
            String receivedData = Arrays.toString(message.data)+"\n"+new String(buffer.array());
            AppLog.report(logTag, "messageRead", e, receivedData, true);
            buffer.position(0);
        }
    }

    @Override
    public final void sendCommand(String action, byte[] data) {
        connection.send(action, data);
    }

    public final void prepareTpd() {
        // lastMode starts at 49, so a first mode frame of 49 triggers no handler.
        lastState = 1;
        buffer = ByteBuffer.allocate(2048);
        lastMode = 49;
        lastFlag = false;
        emptyFrames = 0;
        scheduleNeeded = scheduleNeeded || pollTimer == null;
        parser = new CompatHolder(21);
        tripAvailable = null;
        if(pollTimer == null) pollTimer = new Timer("initHaleTpdTaxameter");
        pollingEnabled = config.getBoolean(R.string.prefkey_taximeterFlagPolling, R.string.pkey_taximeterFlagPollingDefault);
    }

    public void handleStatusFrame(final byte[] data) {
        final byte status = data[5];
        // Only status 0x01 or 0x02 in a complete frame counts as a trip; releasing parser
        // afterwards ends the wait in requestStatus.
        tripAvailable = !(status != 0x01 && status != 0x02) && data.length >= (8 + data[7]);
        parser.tryReleaseSemaphore();
        buffer.position(0);
        lastState = 1;
    }

    public final void parseTripJson(final byte[] data) {
        String trip = new String(data);
        if(trip.toLowerCase().contains("trip")) {
            lastState = 1;
            int start = trip.indexOf('{');
            // end is 1 when no "}}" exists, since lastIndexOf gives -1; e.g. x{"trip":{"a":1}}
            // yields start 1 and end 17, the whole object.
            int end = trip.lastIndexOf("}}") + 2;
            if(end <= start || end == 1) {
                // The buffer is not rewound here, so later chunks can add the missing braces.
                return;
            }
            try {
                applyJsonTrip(new JSONObject(trip.substring(start, end)));
            } catch(Exception e) {
                AppLog.error(logTag, "setJsonTrip", e);
            }
        }
        buffer.position(0);
    }

    @Override
    public final BluetoothLayer createStateMachine() {
        return new BluetoothAdapterDelegate(this, device);
    }
}
