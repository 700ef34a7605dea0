package unnamed;

/** An outgoing message as it waits in the handler's queue: its encoded frame and its description. */
public final class QueuedFrame {
    public final String command;
    public final byte[] bytes;

    public QueuedFrame(BluetoothPacketHandler handler, AbstractTask packet, String description) {
        this.command = description;
        packet.writeFields();
        this.bytes = BluetoothPacketHandler.encodePacket(handler, packet);
    }
}
