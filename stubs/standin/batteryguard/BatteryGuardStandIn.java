// Stand-in for the battery guard (a device): a Bluetooth Low Energy sensor that measures the battery
// and notifies each measurement on its measurement characteristic (service 0x1814, characteristic
// 0x2a53): a flags byte, the value as a little-endian 16-bit number, a last byte 0. A central that
// connects subscribes to the notifications; the link that carries them is the one that connects it.
package standin.batteryguard;

import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;

public final class BatteryGuardStandIn {
    public static final UUID SERVICE = UUID.fromString("00001814-0000-1000-8000-00805f9b34fb");
    public static final UUID MEASUREMENT = UUID.fromString("00002a53-0000-1000-8000-00805f9b34fb");

    private final List<Consumer<byte[]>> subscribers = new CopyOnWriteArrayList<>();
    /** The value measured last. */
    public volatile int value;

    /** A central subscribed to the measurement's notifications. */
    public void subscribe(Consumer<byte[]> notifications) {
        subscribers.add(notifications);
    }

    /** Measures that value: each subscribed central is notified of it. */
    public void measure(int value) {
        this.value = value;
        byte[] measurement = {0, (byte) value, (byte) (value >> 8), 0};
        for (Consumer<byte[]> subscriber : subscribers) {
            subscriber.accept(measurement.clone());
        }
    }
}
