/*
 * Frames outgoing tasks for a byte-oriented Bluetooth link and parses the incoming byte stream
 * back into typed tasks. encodePacket turns a task's block into a framed byte array with a rolling
 * checksum. enqueueMessage appends that frame to messageQueue for a background sender, and ACK or
 * NAK bytes arriving in handleMessage pop or keep the queue head. Incoming bytes collect in the
 * inherited buffer until an end byte; they are then hex-decoded into a Block, mapped by its
 * two-character command to a task with preset field slots, and held in currentMessage.
 * completeCurrentMessage passes finished tasks to handleReceivedMessage, which drops exact repeats
 * and hands the rest to a background dispatcher.
 */
package unnamed;

import android.bluetooth.BluetoothAdapter;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.Date;
import java.util.Timer;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * Subclasses supply onMessageReceived. The receive state (buffer, currentMessage, lastCommand,
 * lastMessage) is read and written by handleMessage and completeCurrentMessage with no locking
 * around it. messageQueue is a concurrent queue that background threads also use.
 */
public abstract class BluetoothPacketHandler extends BluetoothLayer{

    /**
     * Indexed by an unsigned byte value 0..255. Each entry holds the two uppercase ASCII hex
     * digits of that value, e.g. entry 0xAF is {'A','F'}.
     */
    public final byte[][] hexEncodeTable;
    /**
     * Indexed by two ASCII character codes 0..70, where 70 is 'F'. Entry [high][low] is the byte
     * those two hex digits form. Lowercase letters have codes above 70 and are rejected by the
     * range check in handleMessage.
     */
    public final byte[][] hexDecodeTable;
    /**
     * Read from configuration. When set, each newly decoded task is completed as soon as it is
     * stored, instead of waiting for a later control byte or the ACK step.
     */
    public boolean isModelM1;
    /**
     * Holds outgoing frames awaiting acknowledgement. The head is removed only when an ACK byte
     * arrives, so a NAK leaves it in place.
     */
    public final ConcurrentLinkedQueue messageQueue;
    /**
     * Its tryReleaseSemaphore is called after each enqueue, ACK and NAK, and on stop while
     * sending.
     */
    public final CompatHolder worker;
    /**
     * Reset to 0 whenever an ACK removes a queued message.
     */
    public int responseCount;
    /**
     * Set by onConnected and cleared by stopThreads; stopThreads releases the worker only while
     * this is still true.
     */
    public boolean sending;
    public Timer timer;
    /**
     * Cleared in configure. While false, ACK and NAK replies are preceded by a 10 ms pause.
     */
    public boolean skipAckDelay;
    /**
     * Task built from the most recent decoded frame. It is kept across frames while isComplete()
     * reports false, so appendBody can extend its block, and it is set to null once handed on.
     */
    public AbstractTask currentMessage;
    /**
     * Last task passed on by handleReceivedMessage. A following task with byte-for-byte equal
     * block data is dropped.
     */
    public AbstractTask lastMessage;
    /**
     * Two-character command of the latest decoded frame. A change of command forces a completion
     * attempt on the pending message.
     */
    public String lastCommand;

    /**
     * Creates a frame packet handler.
     * Initializes hex conversion tables, message queue, byte buffer (1024 bytes), and worker.
     * Configures the handler using AppConfig.
     */
    public BluetoothPacketHandler(BluetoothAdapter adapter, AppConfig config) {
        // The hex tables are built once here. configure runs last, after the queue, buffer and
        // worker exist.
        super("GardariaConnectionBluetoothManager", adapter);
        this.sending = false;

        // Uppercase digits only; the decode table below accepts the same set.
        byte[] hexChars = {'0','1','2','3','4','5','6','7','8','9','A','B','C','D','E','F'};
        byte[][] hexEncode = new byte[256][];
        for (int i = 0; i < 256; i++) {
            // i/16 picks the high nibble and i%16 the low one. For example, i = 175 gives
            // hexChars[10] and hexChars[15], that is "AF".
            hexEncode[i] = new byte[]{hexChars[i/16], hexChars[i%16]};
        }
        this.hexEncodeTable = hexEncode;

        // Size 71 covers codes up to 'F' (70). Codes below '0' and codes 58..64 fall through both
        // branches and map to nibble 0 rather than failing, so only codes outside 0..70 are
        // rejected when decoding.
        byte[][] hexDecode = new byte[71][71];
        for(int i = 0; i < 71; i++){
            byte high = 0;
            if (i >= '0' && i <= '9') high = (byte) (i - '0');
            else if (i >= 'A') high = (byte) (i - 'A' + 10);
            for(int j = 0; j < 71; j++){
                byte low = 0;
                if (j >= '0' && j <= '9') low = (byte) (j - '0');
                else if (j >= 'A') low = (byte) (j - 'A' + 10);
                // Example: row 'A' (65) gives high 10 and column 'F' (70) gives low 15, so the
                // entry is (10 << 4) + 15 = 175, stored as the byte -81.
                hexDecode[i][j] = (byte)((high << 4) + low);
            }
        }
        this.hexDecodeTable = hexDecode;

        this.messageQueue = new ConcurrentLinkedQueue();
        // Receive buffer for one incoming frame. handleMessage wraps its position back to 0 once
        // 1024 bytes are held.
        this.buffer = ByteBuffer.allocate(1024);
        // The handler uses this object only through tryReleaseSemaphore.
        this.worker = new CompatHolder(21);
        // Empty, so the first decoded command always counts as a change.
        this.lastCommand = "";
        this.configure(config);
    }

    /**
     * Writes a byte to the buffer and updates the checksum.
     * @param state State holder containing sum and counter.
     * @param buffer Destination buffer.
     * @param val Byte value to write.
     */
    public static void putChecksummedByte(ChecksumState state, ByteBuffer buffer, byte val) {
        // Precedence makes this ((sum + val) ^ counter), truncated to a byte. The counter advances
        // with each byte, so equal bytes at different positions contribute differently. Example
        // with sum 0 and counter 1: writing 2 gives (0 + 2) ^ 1 = 3, and the counter becomes 2.
        buffer.put(val);
        state.sum = (byte)(state.sum + val ^ state.counter);
        state.counter++;
    }

    /**
     * Writes multiple bytes to the buffer and updates the checksum.
     * @param state State holder containing sum and counter.
     * @param buffer Destination buffer.
     * @param vals Byte array to write.
     */
    public static void putChecksummedBytes(ChecksumState state, ByteBuffer buffer, byte[] vals) {
        // The whole array is written first and then folded into the sum in array order. The result
        // equals calling putChecksummedByte once per element, because the sum depends only on the
        // order of values.
        buffer.put(vals);
        for(byte val : vals){
            state.sum = (byte)(state.sum + val ^ state.counter);
            state.counter++;
        }
    }

    /**
     * Serializes a task into a byte array ready for transmission.
     * Handles escaping of special bytes and checksum calculation.
     * @param handler Handler providing encoding tables.
     * @param packet The task to encode.
     * @return Encoded byte array.
     */
    public static byte[] encodePacket(BluetoothPacketHandler handler, AbstractTask packet) {
        // Frame layout, in order: an unchecksummed lead byte 1; a checksummed byte 2; sender and
        // receiver as four hex characters each; the two header bytes as hex; the literal "01"; the
        // escaped raw data; the checksum as two hex characters; and the unchecksummed bytes 3 and
        // 4.
        ChecksumState state = new ChecksumState();
        // The counter starts at 1, so the first checksummed byte (the 2) is XORed with 1.
        state.counter = (byte)1;
        // Fixed 1024-byte scratch area. A payload whose escaped form pushes past it makes
        // ByteBuffer.put throw BufferOverflowException.
        ByteBuffer buffer = ByteBuffer.allocate(1024);
        int i = 1;
        // Written directly, so the lead byte is excluded from the checksum.
        buffer.put((byte)i);
        BluetoothPacketHandler.putChecksummedByte(state, buffer, (byte)2);
        // sender and receiver are ints, but only their low 16 bits are written, low byte first.
        // For example, sender 0x0102 becomes "02" then "01". The & 0xFF keeps each table index
        // within 0..255.
        int sender = packet.block.sender;
        byte[][] hexTable = handler.hexEncodeTable;
        BluetoothPacketHandler.putChecksummedBytes(state, buffer, hexTable[sender & 0xFF]);
        BluetoothPacketHandler.putChecksummedBytes(state, buffer, hexTable[(sender >> 8) & 0xFF]);
        int receiver = packet.block.receiver;
        BluetoothPacketHandler.putChecksummedBytes(state, buffer, hexTable[receiver & 0xFF]);
        BluetoothPacketHandler.putChecksummedBytes(state, buffer, hexTable[(receiver >> 8) & 0xFF]);
        // The top bit of the first header byte is set before encoding. For example, 'R' (82)
        // becomes 210 and is written as "D2". The second header byte goes out unchanged, e.g. 'G'
        // (71) as "47".
        BluetoothPacketHandler.putChecksummedBytes(state, buffer, hexTable[packet.block.header[0] | 0x80]);
        BluetoothPacketHandler.putChecksummedBytes(state, buffer, hexTable[packet.block.header[1]]);
        // This position always carries "01".
        BluetoothPacketHandler.putChecksummedBytes(state, buffer, hexTable[1]);
        byte[] data = packet.block.data;
        // A null data array yields a frame with no payload, and the checksum then covers only the
        // fields before it.
        if (data != null) {
            int length = data.length;
            for (int index = 0; index < length; ++index) {
                byte value = data[index];
                // Payload bytes are sent raw, not hex-encoded, except the listed values. These
                // include every value handleMessage treats as control (1, 2, 3, 4, 6 and 21). Each
                // listed value becomes 16 followed by the value plus 32, so 3 becomes 16, 35 and
                // 16 itself becomes 16, 48.
                switch (value) {
                    case 1:
                    case 2:
                    case 3:
                    case 4:
                    case 6:
                    case 10:
                    case 12:
                    case 13:
                    case 14:
                    case 16:
                    case 17:
                    case 19:
                    case 21:
                    case 27: {
                        BluetoothPacketHandler.putChecksummedByte(state, buffer, (byte)16);
                        // Both the escape byte and the shifted value go through the checksum, so
                        // the sum covers the bytes as transmitted.
                        BluetoothPacketHandler.putChecksummedByte(state, buffer, (byte)(value + 32));
                        continue;
                    }
                }
                BluetoothPacketHandler.putChecksummedByte(state, buffer, value);
            }
        }
        // The checksum goes out as two hex characters and is not added to itself. The trailing 3
        // and 4 are also outside it.
        buffer.put(hexTable[state.sum & 0xFF]);
        buffer.put((byte)3);
        buffer.put((byte)4);
        // Trim to the bytes actually written.
        byte[] result = new byte[buffer.position()];
        System.arraycopy(buffer.array(), 0, result, 0, buffer.position());
        return result;
    }

    /**
     * Encapsulates a task in a QueuedFrame and adds it to the message queue.
     * @param packet The packet to send.
     * @param description A description for logging.
     */
    public final void enqueueMessage(AbstractTask packet, String description) {
        // Appended at the tail while ACK removes from the head, so frames are acknowledged in the
        // order they were enqueued.
        QueuedFrame queued = new QueuedFrame(this, packet, description);
        this.messageQueue.add(queued);
        // Called after the add, so the frame is already in the queue when the worker is released.
        this.worker.tryReleaseSemaphore();
    }

    /**
     * Processes incoming RX bytes.
     * Dispatches specific sequences for Start Packet, End Packet, ACK, NAK, and data characters.
     */
    @Override
    public void handleMessage(final BluetoothMessage msg) {
        // Walks the received chunk byte by byte. A frame may span several calls, because buffer,
        // currentMessage and lastCommand persist between them. Control values are acted on
        // wherever they appear; all other bytes are buffered.
        ConcurrentLinkedQueue msgQueueRef = this.messageQueue;
        byte[] dataBytes = msg.data;

        for (byte b : dataBytes) {
            switch (b) {
                case 1:
                    // Byte 1 finishes any pending message and also drops whatever partial frame
                    // was buffered.
                    this.completeCurrentMessage();
                    this.buffer.clear();
                    break;
                case 2:
                    this.logMessage("start packet");
                    // The start byte discards stray bytes received before it.
                    this.buffer.clear();
                    break;
                case 4:
                    // Unlike byte 1, this leaves the buffer untouched.
                    this.completeCurrentMessage();
                    break;
                case 3: {
                    this.logMessage("end packet");
                    // Boxed default values shared by the field templates below.
                    Byte zeroByte = (byte) 0;
                    Integer zero = 0;
                    // Set only after a frame decodes and passes dispatch; it decides between ACK
                    // and NAK below. Every 'break decode' leaves it false.
                    boolean acknowledged = false;
                    decode:
                    {
                        // Fewer than 16 buffered characters (8 decoded bytes) count as undecodable
                        // and are answered with NAK.
                        if (((Buffer) buffer).position() >= 16) {
                            /**
                             * Extracts a Block from the buffer.
                             * Decodes hex characters and parses the command ID to instantiate the specific AbstractTask.
                             */
                            Block block;
                            try {
                                // Two characters make one byte, and an odd trailing character is
                                // ignored; for example, 33 buffered characters yield 16 bytes.
                                int length = buffer.position()/2;
                                byte[] bytes = new byte[length];
                                int c=0;
                                for(int i=0; i<length; i++){
                                    // Characters are read by absolute index, so the buffer
                                    // position stays where reception left it.
                                    byte high = buffer.get(c++);
                                    byte low = buffer.get(c++);
                                    // Rejects codes outside the decode table (negative or above
                                    // 'F'). A single bad character aborts the whole frame and
                                    // leads to a NAK.
                                    if(high<0 || low<0 || high>70 || low>70){
                                        break decode;
                                    }

                                    bytes[i] = hexDecodeTable[high][low];
                                }
                                // Any exception while building the Block is logged and turns into
                                // a NAK.
                                block = new Block(bytes);
                            }
                            catch (Exception e) {
                                AppLog.error(this.name, "packetRead", e);
                                break decode;
                            }
                            String type = block.asString();
                            this.logMessage("command " + type);
                            // A change of command first tries to complete the previous message. If
                            // that message is still incomplete, it stays in currentMessage and may
                            // be replaced by this frame's task below.
                            if (!type.equals(lastCommand)) {
                                this.completeCurrentMessage();
                            }
                            lastCommand=type;
                            int index;
                            // Unknown commands map to -1 and take the default branch.
                            switch (type) {
                                case "BO": index = 4; break;
                                case "BU": index = 5; break;
                                case "SS": index = 14; break;
                                case "SM": index = 13; break;
                                case "TQ": index = 16; break;
                                case "SG": index = 12; break;
                                case "AR": index = 3; break;
                                case "G1": index = 7; break;
                                case "B0": index = 0; break;
                                case "B1": index = 1; break;
                                case "V1": index = 17; break;
                                case "ST": index = 15; break;
                                case "PA": index = 10; break;
                                case "ID": index = 8; break;
                                case "E2": index = 6; break;
                                case "B3": index = 2; break;
                                case "SF": index = 11; break;
                                case "IO": index = 9; break;
                                default: index = -1;
                            }

                            dispatch:
                            {
                                AbstractTask task;
                                // Each branch builds a task with a preset array of field slots.
                                // The slot count depends on the command and, for several commands,
                                // on a version byte or on the payload length. Branches that exit
                                // with 'break dispatch' create no task and leave currentMessage as
                                // it was, yet still reach the ACK.
                                switch(index) {
                                    case 0:
                                        // No fields; the task carries only the block.
                                        task = new NoOpAction();
                                        task.block = block;
                                        task.fields = new SerializableWrapper[0];
                                        task.valid = true;
                                        break;
                                    case 17: {
                                        // The first data byte selects the layout, so an empty or
                                        // missing payload is answered with NAK.
                                        if (block.data == null || block.data.length == 0) {
                                            break decode;
                                        }
                                        task = new TripDetailMessage();
                                        task.block = block;
                                        task.valid = true;
                                        Long zeroLong = 0L;
                                        // Slot count by first data byte: 1 gives 28, 2 gives 30, 3
                                        // gives 42, 4 gives 44, any other value 46.
                                        switch (task.block.data[0]) {
                                            case 1: {
                                                task.fields = new SerializableWrapper[28];
                                                break;
                                            }
                                            case 2: {
                                                task.fields = new SerializableWrapper[30];
                                                break;
                                            }
                                            case 3: {
                                                task.fields = new SerializableWrapper[42];
                                                break;
                                            }
                                            case 4: {
                                                task.fields = new SerializableWrapper[44];
                                                break;
                                            }
                                            default: {
                                                task.fields = new SerializableWrapper[46];
                                            }
                                        }
                                        task.fields[0] = new SerializableWrapper(1, 0, zero);
                                        task.fields[1] = new SerializableWrapper(10, 15, "0000000000");
                                        task.fields[2] = new SerializableWrapper(4, 12, zeroLong);
                                        task.fields[3] = new SerializableWrapper(2, 13, zero);
                                        task.fields[4] = new SerializableWrapper(2, 13, zero);
                                        task.fields[5] = new SerializableWrapper(2, 13, zero);
                                        task.fields[6] = new SerializableWrapper(4, 12, zeroLong);
                                        task.fields[7] = new SerializableWrapper(4, 12, zeroLong);
                                        task.fields[8] = new SerializableWrapper(4, 3, zero);
                                        task.fields[9] = new SerializableWrapper(4, 3, zero);
                                        task.fields[10] = new SerializableWrapper(4, 3, zero);
                                        task.fields[11] = new SerializableWrapper(4, 3, zero);
                                        task.fields[12] = new SerializableWrapper(4, 12, zeroLong);
                                        task.fields[13] = new SerializableWrapper(4, 12, zeroLong);
                                        task.fields[14] = new SerializableWrapper(4, 12, zeroLong);
                                        task.fields[15] = new SerializableWrapper(4, 12, zeroLong);
                                        task.fields[16] = new SerializableWrapper(4, 12, zeroLong);
                                        task.fields[17] = new SerializableWrapper(4, 12, zeroLong);
                                        task.fields[18] = new SerializableWrapper(4, 12, zeroLong);
                                        task.fields[19] = new SerializableWrapper(4, 12, zeroLong);
                                        task.fields[20] = new SerializableWrapper(4, 12, zeroLong);
                                        task.fields[21] = new SerializableWrapper(1, 0, zeroByte);
                                        task.fields[22] = new SerializableWrapper(1, 0, zero);
                                        task.fields[23] = new SerializableWrapper(20, 15, "                    ");
                                        task.fields[24] = new SerializableWrapper(4, 15, "0000");
                                        task.fields[25] = new SerializableWrapper(4, 12, zeroLong);
                                        task.fields[26] = new SerializableWrapper(1, 0, zeroByte);
                                        task.fields[27] = new SerializableWrapper(new byte[0]);
                                        // Each higher value adds slots on top of the lower
                                        // layouts. For example, value 3 fills 0..27, then 28..29
                                        // and 30..41, matching its 42-slot array.
                                        if (task.block.data[0] >= 2) {
                                            task.fields[28] = new SerializableWrapper(4, 3, zero);
                                            task.fields[29] = new SerializableWrapper(2, 4, zero);
                                        }
                                        if (task.block.data[0] >= 3) {
                                            task.fields[30] = new SerializableWrapper(1, 0, zeroByte);
                                            task.fields[31] = new SerializableWrapper(2, 13, zero);
                                            task.fields[32] = new SerializableWrapper(4, 12, zeroLong);
                                            task.fields[33] = new SerializableWrapper(4, 12, zeroLong);
                                            task.fields[34] = new SerializableWrapper(4, 12, zeroLong);
                                            task.fields[35] = new SerializableWrapper(4, 12, zeroLong);
                                            task.fields[36] = new SerializableWrapper(4, 12, zeroLong);
                                            task.fields[37] = new SerializableWrapper(4, 12, zeroLong);
                                            task.fields[38] = new SerializableWrapper(4, 12, zeroLong);
                                            task.fields[39] = new SerializableWrapper(4, 12, zeroLong);
                                            task.fields[40] = new SerializableWrapper(4, 12, zeroLong);
                                            task.fields[41] = new SerializableWrapper(4, 12, zeroLong);
                                        }
                                        if (task.block.data[0] >= 4) {
                                            task.fields[42] = new SerializableWrapper(1, 0, zeroByte);
                                            task.fields[43] = new SerializableWrapper(1, 0, zeroByte);
                                        }
                                        // Only values of 5 and above reach the last two slots.
                                        if (task.block.data[0] < 5) break;
                                        task.fields[44] = new SerializableWrapper(4, 12, zeroLong);
                                        task.fields[45] = new SerializableWrapper(4, 12, zeroLong);
                                        break;
                                    }
                                    case 6:
                                        task = new StatusTask();
                                        task.block = block;
                                        task.valid = true;
                                        // Payloads longer than 59 bytes get two extra slots, 16
                                        // and 17.
                                        task.fields = new SerializableWrapper[block.data.length > 59 ? 18 : 16];
                                        task.fields[0] = new SerializableWrapper(1, 0, zero);
                                        task.fields[1] = new SerializableWrapper(1, 0, zero);
                                        task.fields[2] = new SerializableWrapper(4, 12, zero);
                                        task.fields[3] = new SerializableWrapper(10, 18, new byte[10]);
                                        task.fields[4] = new SerializableWrapper(4, 12, zero);
                                        task.fields[5] = new SerializableWrapper(4, 12, zero);
                                        task.fields[6] = new SerializableWrapper(2, 4, zero);
                                        task.fields[7] = new SerializableWrapper(1, 0, zero);
                                        task.fields[8] = new SerializableWrapper(4, 12, zero);
                                        task.fields[9] = new SerializableWrapper(4, 12, zero);
                                        task.fields[10] = new SerializableWrapper(4, 12, zero);
                                        task.fields[11] = new SerializableWrapper(4, 12, zero);
                                        task.fields[12] = new SerializableWrapper(4, 12, zero);
                                        task.fields[13] = new SerializableWrapper(4, 12, zero);
                                        task.fields[14] = new SerializableWrapper(4, 12, zero);
                                        task.fields[15] = new SerializableWrapper(4, 12, zero);
                                        if (block.data.length <= 59) break;
                                        task.fields[16] = new SerializableWrapper(2, 13, zero);
                                        task.fields[17] = new SerializableWrapper(2, 13, zero);
                                        break;
                                    case 9:
                                        // No task is built for this command; the frame is still
                                        // acknowledged.
                                        break dispatch;
                                    case 12: {
                                        task = new GeneralInfoParser();
                                        task.block = block;
                                        task.valid = true;
                                        Short zeroShort = (short)0;
                                        // Length thresholds: 131 bytes or more gives 29 slots,
                                        // 115..130 gives 27, anything shorter 25. For example, a
                                        // 120-byte payload gets 27 slots, filling 25 and 26 but
                                        // not 27 and 28.
                                        task.fields = task.block.data.length >= 131 ? new SerializableWrapper[29] : task.block.data.length >= 115 ? new SerializableWrapper[27] : new SerializableWrapper[25];
                                        task.fields[0] = new SerializableWrapper(10, 15, "0000000000");
                                        task.fields[1] = new SerializableWrapper(4, 12, zeroShort);
                                        task.fields[2] = new SerializableWrapper(1, 0, (byte)127);
                                        task.fields[3] = new SerializableWrapper(1, 0, zeroByte);
                                        task.fields[4] = new SerializableWrapper(1, 0, zeroByte);
                                        task.fields[5] = new SerializableWrapper(1, 0, (byte)3);
                                        task.fields[6] = new SerializableWrapper(1, 0, zeroByte);
                                        task.fields[7] = new SerializableWrapper(2, 13, zero);
                                        task.fields[8] = new SerializableWrapper(1, 0, zeroByte);
                                        task.fields[9] = new SerializableWrapper(1, 0, zeroByte);
                                        task.fields[10] = new SerializableWrapper(1, 0, zeroByte);
                                        task.fields[11] = new SerializableWrapper(3, 18, new byte[3]);
                                        task.fields[12] = new SerializableWrapper(3, 18, new byte[3]);
                                        task.fields[13] = new SerializableWrapper(5, 15, "00000");
                                        task.fields[14] = new SerializableWrapper(17, 15, "00000000000000000");
                                        task.fields[15] = new SerializableWrapper(5, 18, new byte[5]);
                                        task.fields[16] = new SerializableWrapper(4, 12, zeroShort);
                                        task.fields[17] = new SerializableWrapper(1, 0, (byte)4);
                                        task.fields[18] = new SerializableWrapper(2, 18, new byte[2]);
                                        task.fields[19] = new SerializableWrapper(2, 13, zero);
                                        task.fields[20] = new SerializableWrapper(3, 10, zeroShort);
                                        task.fields[21] = new SerializableWrapper(1, 0, zeroByte);
                                        task.fields[22] = new SerializableWrapper(1, 0, zeroByte);
                                        task.fields[23] = new SerializableWrapper(1, 0, zeroByte);
                                        task.fields[24] = new SerializableWrapper(26, 15, "00000000000000000000000000");
                                        if (task.block.data.length >= 115) {
                                            task.fields[25] = new SerializableWrapper(16, 15, "0000000000000000");
                                            task.fields[26] = new SerializableWrapper(1, 0, zero);
                                        }
                                        if (task.block.data.length < 131) break;
                                        task.fields[27] = new SerializableWrapper(15, 15, "000000000000000");
                                        task.fields[28] = new SerializableWrapper(1, 0, zeroByte);
                                        break;
                                    }
                                    case 7:
                                        // Runs ConnectionWorker with argument 0 on a background
                                        // thread, so this read loop continues without waiting. No
                                        // task is stored for this frame.
                                        StringUtils.runInBackground(new ConnectionWorker(this, 0), this.name, "sendKeepAliveRequest_G1");
                                        break dispatch;
                                    case 3:
                                        task = new AckTask();
                                        // The block is dropped, and completeCurrentMessage skips
                                        // tasks without a block, so this task is never passed on
                                        // from there. It still replaces currentMessage.
                                        task.block = null;
                                        task.valid = true;
                                        break;
                                    case 14:
                                        // Merges with the pending message's block through
                                        // appendBody, so consecutive frames of this command build
                                        // up one payload.
                                        block = this.appendBody(block);
                                        task = new BlockWrapperTask(block);
                                        break;
                                    case 16:
                                        // Three fixed slots, independent of payload length.
                                        task = new SyncTask();
                                        task.block = block;
                                        task.valid = true;
                                        task.fields = new SerializableWrapper[3];
                                        task.fields[0] = new SerializableWrapper(2, 13, zero);
                                        task.fields[1] = new SerializableWrapper(2, 13, zero);
                                        task.fields[2] = new SerializableWrapper(4, 12, zero);
                                        break;
                                    case 1:
                                    case 2:
                                        // B1 and B3 frames produce no task but are acknowledged.
                                        break dispatch;
                                    case 5: {
                                        IndexedFrame indexedFrame = new IndexedFrame();
                                        task = indexedFrame;
                                        task.block = block;
                                        task.valid = true;
                                        // One slot, allocated through allocateFields instead of a
                                        // literal array.
                                        indexedFrame.allocateFields(1);
                                        break;
                                    }
                                    case 15: {
                                        // 48 is the ASCII code of '0'; it is the default for slots
                                        // 25 and 26.
                                        Byte asciiZero = 48;

                                        task = new ConfigTask();
                                        task.block = block;
                                        task.valid = true;
                                        // Variant from the exact payload length: 112, 192 or 352
                                        // give 1; 131, 211 or 371 give 2; 180, 260 or 420 give 3;
                                        // 181, 261 or 421 give 4; 410 gives 5; 404 gives 6. Every
                                        // other length falls back to 1.
                                        int dateFormat = block.data.length == 112 || (block.data.length == 192 || block.data.length == 352) ? 1 : (block.data.length == 131 || block.data.length == 211 || block.data.length == 371 ? 2 : (block.data.length == 180 || block.data.length == 260 || block.data.length == 420 ? 3 : (block.data.length == 181 || block.data.length == 261 || block.data.length == 421 ? 4 : (block.data.length == 410 ? 5 : block.data.length == 404 ? 6 : 1))));
                                        // The value from DimensionType.fromVariant picks the slot
                                        // count: 1 gives 22, 2 or 3 give 29, 4 gives 27, 5 gives
                                        // 23, anything else 19.
                                        switch (DimensionType.fromVariant(dateFormat)) {
                                            case 1: {
                                                task.fields = new SerializableWrapper[22];
                                                break;
                                            }
                                            case 2:
                                            case 3: {
                                                task.fields = new SerializableWrapper[29];
                                                break;
                                            }
                                            case 4: {
                                                task.fields = new SerializableWrapper[27];
                                                break;
                                            }
                                            case 5: {
                                                task.fields = new SerializableWrapper[23];
                                                break;
                                            }
                                            default: {
                                                task.fields = new SerializableWrapper[19];
                                            }
                                        }
                                        task.fields[0] = new SerializableWrapper(10, 15, "0000000000");
                                        task.fields[1] = new SerializableWrapper(8, 15, "00000000");
                                        task.fields[2] = new SerializableWrapper(8, 2, zero);
                                        task.fields[3] = new SerializableWrapper(6, 2, zero);
                                        task.fields[4] = new SerializableWrapper(8, 2, zero);
                                        task.fields[5] = new SerializableWrapper(8, 2, zero);
                                        task.fields[6] = new SerializableWrapper(4, 2, zero);
                                        task.fields[7] = new SerializableWrapper(4, 15, "0000");
                                        task.fields[8] = new SerializableWrapper(4, 15, "0000");
                                        task.fields[9] = new SerializableWrapper(5, 2, zero);
                                        task.fields[10] = new SerializableWrapper(5, 2, zero);
                                        task.fields[11] = new SerializableWrapper(1, 1, zeroByte);
                                        task.fields[12] = new SerializableWrapper(1, 1, zeroByte);
                                        task.fields[13] = new SerializableWrapper(20, 15, "00000000000000000000");
                                        task.fields[14] = new SerializableWrapper(4, 15, "0000");
                                        // Only raw variant 4 widens this slot to nine characters.
                                        task.fields[15] = dateFormat == 4 ? new SerializableWrapper(9, 15, "000000000") : new SerializableWrapper(8, 15, "00000000");
                                        task.fields[16] = new SerializableWrapper(4, 15, "0000");
                                        task.fields[17] = new SerializableWrapper(3, 2, zero);
                                        // Slots from 18 on are filled by the same mapped value
                                        // that sized the array above.
                                        switch (DimensionType.fromVariant(dateFormat)) {
                                            case 1: {
                                                task.fields[18] = new SerializableWrapper(5, 2, zero);
                                                task.fields[19] = new SerializableWrapper(8, 2, zero);
                                                task.fields[20] = new SerializableWrapper(6, 2, zero);
                                                task.fields[21] = new SerializableWrapper(0, 19, new String[0]);
                                                break;
                                            }
                                            case 2:
                                            case 3: {
                                                task.fields[18] = new SerializableWrapper(5, 2, zero);
                                                task.fields[19] = new SerializableWrapper(8, 2, zero);
                                                task.fields[20] = new SerializableWrapper(6, 2, zero);
                                                task.fields[21] = new SerializableWrapper(1, 0, zeroByte);
                                                task.fields[22] = new SerializableWrapper(16, 15, "                ");
                                                task.fields[23] = new SerializableWrapper(4, 15, "0000");
                                                task.fields[24] = new SerializableWrapper(8, 2, zero);
                                                task.fields[25] = new SerializableWrapper(4, 2, zero);
                                                task.fields[26] = new SerializableWrapper(8, 2, zero);
                                                task.fields[27] = new SerializableWrapper(8, 2, zero);
                                                task.fields[28] = new SerializableWrapper(0, 19, new String[0]);
                                                break;
                                            }
                                            case 4:
                                            case 5: {
                                                task.fields[18] = new SerializableWrapper(8, 2, zero);
                                                task.fields[19] = new SerializableWrapper(8, 2, zero);
                                                task.fields[20] = new SerializableWrapper(8, 2, zero);
                                                task.fields[21] = new SerializableWrapper(8, 2, zero);
                                                task.fields[22] = new SerializableWrapper(260, 18, new byte[260]);
                                                // Slots 23..26 are filled only when the raw variant
                                                // is 5. The check is on dateFormat, not on the
                                                // mapped value.
                                                if (dateFormat != 5) break;
                                                task.fields[23] = new SerializableWrapper(2, 2, zero);
                                                task.fields[24] = new SerializableWrapper(2, 2, zero);
                                                task.fields[25] = new SerializableWrapper(1, 0, asciiZero);
                                                task.fields[26] = new SerializableWrapper(1, 0, asciiZero);
                                                break;
                                            }
                                            default: {
                                                task.fields[18] = new SerializableWrapper(0, 19, new String[0]);
                                            }
                                        }
                                        break;
                                    }
                                    case 10:
                                        // Eleven fixed slots regardless of payload length.
                                        task = new PausePacketHandler();
                                        task.block = block;
                                        task.valid = true;
                                        task.fields = new SerializableWrapper[11];
                                        task.fields[0] = new SerializableWrapper(1, 0, zero);
                                        task.fields[1] = new SerializableWrapper(4, 12, zero);
                                        task.fields[2] = new SerializableWrapper(4, 12, zero);
                                        task.fields[3] = new SerializableWrapper(4, 12, zero);
                                        task.fields[4] = new SerializableWrapper(2, 13, zero);
                                        task.fields[5] = new SerializableWrapper(4, 12, zero);
                                        task.fields[6] = new SerializableWrapper(4, 12, zero);
                                        task.fields[7] = new SerializableWrapper(4, 12, zero);
                                        task.fields[8] = new SerializableWrapper(4, 12, zero);
                                        task.fields[9] = new SerializableWrapper(4, 12, zero);
                                        task.fields[10] = new SerializableWrapper(4, 12, zero);
                                        break;
                                    case 11:
                                        // Same merging as the SS branch, wrapped in WrappedTask.
                                        block = this.appendBody(block);
                                        task = new WrappedTask(block);
                                        break;
                                    case 13: {
                                        SeedDataProvider provider = new SeedDataProvider();
                                        task = provider;
                                        task.block = block;
                                        task.valid = true;
                                        try {
                                            // A failure here is swallowed; the task is still
                                            // stored and acknowledged.
                                            provider.createDefaultEntries();
                                        }
                                        catch (Exception e) {
                                            // the task is kept as it is
                                        }
                                        break;
                                    }
                                    case 4: {
                                        PacketFrame packetFrame = new PacketFrame();
                                        task = packetFrame;
                                        task.block = block;
                                        task.valid = true;
                                        packetFrame.allocateFields(1);
                                        break;
                                    }
                                    case 8:
                                        task = new DeviceIdTask();
                                        task.block = block;
                                        task.valid = true;
                                        // Payloads over 35 bytes get a fifth slot.
                                        boolean oldFormat = task.block.data.length > 35;
                                        task.fields = oldFormat ? new SerializableWrapper[5] : new SerializableWrapper[4];
                                        task.fields[0] = new SerializableWrapper(4, 2, zero);
                                        task.fields[1] = new SerializableWrapper(10, 15, "0000000000");
                                        task.fields[2] = new SerializableWrapper(8, 2, zero);
                                        // The default date is the Unix epoch.
                                        task.fields[3] = new SerializableWrapper(12, 8, new Date(0L));
                                        if (!oldFormat) break;
                                        task.fields[4] = new SerializableWrapper(6, 2, zero);
                                        break;
                                    default:
                                        AppLog.entries.size();
                                        // Commands without their own branch still become a generic
                                        // task with no fields, so they are stored and acknowledged
                                        // rather than rejected.
                                        task = new Packet(7);
                                        task.block = block;
                                        task.fields = new SerializableWrapper[0];
                                        task.valid = true;
                                }
                                // The new task replaces the pending one, even if that one was
                                // still incomplete.
                                this.currentMessage = task;
                                // For M1 the task is completed at once. Otherwise completion
                                // happens at the ACK step below, at a later byte 1 or 4, or on a
                                // change of command.
                                if (this.isModelM1) {
                                    this.completeCurrentMessage();
                                }
                            }
                            // Reached after every dispatch branch, including those that built no
                            // task.
                            acknowledged = true;
                        }
                    }
                    /**
                     * Sends ACK if the packet could be decoded, NAK otherwise.
                     */
                    this.layer.notifyPacketEnd();
                    // notifyPacketEnd runs for every end byte, whether or not the frame decoded.
                    // The optional 10 ms pause below runs on the reading thread before the reply
                    // is sent.
                    boolean shouldSkipAckWait = this.skipAckDelay;
                    if (acknowledged) {
                        if (!shouldSkipAckWait) {
                            try {
                                // Sleeping here also holds up the remaining bytes of this chunk.
                                Thread.sleep(10L);
                            }
                            catch (Exception e) {
                                AppLog.error(this.name, "sendACK", e);
                            }
                        }
                        // After the ACK is sent, the message is offered for completion once more.
                        this.send("Acknowledge", new byte[]{6});
                        this.completeCurrentMessage();
                    } else {
                        if (!shouldSkipAckWait) {
                            try {
                                Thread.sleep(10L);
                            }
                            catch (Exception e) {
                                AppLog.error(this.name, "sendNAK", e);
                            }
                        }
                        // No completion attempt follows a NAK. The pending message and buffered
                        // bytes stay as they were until a later start byte or byte 1 clears them.
                        this.send("Not Acknowledge", new byte[]{21});
                    }
                    break;
                }
                case 6:
                    /**
                     * Handles Acknowledge (ACK). Removes the corresponding message from the queue.
                     */
                    try {
                        // An ACK with an empty queue is ignored. Otherwise the oldest queued frame
                        // is taken as the acknowledged one.
                        if (!msgQueueRef.isEmpty()) {
                            msgQueueRef.remove();
                            this.responseCount = 0;
                            worker.tryReleaseSemaphore();
                        }
                    }
                    catch (Exception e) {
                        AppLog.error(this.name, "messageRead", e);
                    }
                    break;
                case 21:
                    /**
                     * Handles Not Acknowledge (NAK). Releases the worker.
                     */
                    this.logMessage("NAK");
                    // The head stays in the queue; only the worker is released.
                    this.worker.tryReleaseSemaphore();
                    break;
                default:
                    // Overflow does not stop reception. The position wraps to 0, new bytes
                    // overwrite the start of the buffer, and earlier content of the frame is lost.
                    if (this.buffer.position() >= 1024) {
                        AppLog.entries.size();
                        ((Buffer) this.buffer).position(0);
                        this.logMessage("Die maximal Gr\u00f6\u00dfe des ByteBuffers wurde \u00fcberschritten!");
                    }
                    // Bytes 6 and 21 never get here, since they are handled as ACK and NAK
                    // wherever they occur.
                    this.buffer.put(b);
                    break;
            }
        }
    }

    /**
     * Starts the sender thread upon connection.
     */
    @Override
    public final void onConnected() {
        // The flag is set before ConnectionWorker with argument 1 is launched in the background.
        this.sending = true;
        StringUtils.runInBackground(new ConnectionWorker(this, 1), this.name, "sendMessageThread");
    }

    /**
     * Stops the sender thread and releases the worker.
     */
    @Override
    public final void stopThreads() {
        // Guarded, so repeated calls release the worker only once per connection.
        if (this.sending) {
            this.sending = false;
            // Released after the flag is cleared, so anything woken by this release already sees
            // sending as false.
            this.worker.tryReleaseSemaphore();

        }
        // The base layer's shutdown runs in every case.
        super.stopThreads();
    }

    /**
     * Hook for log output; does nothing by default.
     */
    public void logMessage(String log) {
    }

    /**
     * Combines the next block with the current message.
     * If the sequence numbers are equal, the current block is returned;
     * otherwise the current data (without its last byte) is prepended to the next block's data.
     * @param next The next block of the message.
     * @return The combined Block.
     */
    public final Block appendBody(Block next) {
        // Example: pending data {10, 20, 30, 99} and next data {40, 50} with different sequences
        // give {10, 20, 30, 40, 50}. That is 4 + 2 - 1 = 5 bytes, with the pending last byte
        // dropped.
        AbstractTask current = this.currentMessage;
        if (current != null && current.block != null) {
            // An equal sequence marks a repeated frame. The pending block is returned and the new
            // block is discarded.
            if (current.block.sequence == next.sequence) {
                return current.block;
            }
            Block currentBlock = current.block;
            if (currentBlock.data == null || currentBlock.data.length == 0) {
                // Nothing to prepend from an empty pending payload.
                return next;
            }
            byte[] data = new byte[currentBlock.data.length + next.data.length - 1];
            System.arraycopy(currentBlock.data, 0, data, 0, currentBlock.data.length - 1);
            System.arraycopy(next.data, 0, data, currentBlock.data.length - 1, next.data.length);
            // The next block is modified in place and returned.
            next.data = data;
        }
        // With no pending message, or one without a block, the new block passes through unchanged.
        return next;
    }

    /**
     * Finishes processing the current message in the buffer.
     * Dispatches the message if it is complete, then clears the buffer.
     */
    public final void completeCurrentMessage() {
        // Tasks without a block, such as the AR task, are never completed here.
        if (this.currentMessage != null && this.currentMessage.block != null) {
            try {
                Arrays.toString(this.currentMessage.block.data);
                AppLog.entries.size();
                // An incomplete task stays in currentMessage so that later frames can extend it.
                if (this.currentMessage.isComplete()) {
                    this.handleReceivedMessage(this.currentMessage);
                    // When a command change triggers this during decoding, the frame's bytes have
                    // already been copied into its Block, so clearing the buffer loses nothing
                    // needed.
                    this.buffer.clear();
                    this.currentMessage = null;
                } else {
                    this.logMessage("Nachricht unvollst\u00e4ndig");
                }
            }
            catch (Exception e) {
                // Any exception from isComplete or the handoff is reported together with the
                // current command and body. currentMessage is left set.
                AppLog.report(this.name, this.lastCommand, e, "Body: " + Arrays.toString(this.currentMessage.block.data), true);
            }
        }
    }

    /**
     * Sends a General Info Request (RG).
     * @param delayed If true, waits 2 seconds before sending.
     */
    public final void sendGeneralInfoRequest(boolean delayed) {
        // The 2-second wait blocks the calling thread.
        if (delayed) {
            try {
                Thread.sleep(2000L);
            }
            catch (Exception e) {
                AppLog.error(this.name, "sendACK", e);
            }
        }
        Packet generalInfoRequest = new Packet(1);
        generalInfoRequest.block = new Block();
        // ASCII 'R' and 'G'. Passed through encodePacket, they would be written as "D2" and "47",
        // because the first byte gets its top bit set.
        generalInfoRequest.block.header = new byte[]{82, 71};
        // Passed through encodePacket, sender 2 and receiver 1 would be written as "0200" and
        // "0100".
        generalInfoRequest.block.sender = 2;
        generalInfoRequest.block.receiver = 1;
        generalInfoRequest.fields = new SerializableWrapper[0];
        this.enqueueMessage(generalInfoRequest, "General Info RG");
    }

    /**
     * Loads configuration settings for the handler.
     * @param config Application configuration object.
     */
    public void configure(AppConfig config) {
        // Substring match on the stored protocol preference, so any value containing "M1" enables
        // immediate completion.
        this.isModelM1 = config.getString(R.string.prefkey_taximeterProtocol, R.string.pkey_taximeterProtocolDefault).contains("M1");
        // Always reset to false here.
        this.skipAckDelay = false;
    }


    /**
     * Handles a successfully parsed AbstractTask.
     * Skips duplicates of the last message and starts a dispatch thread otherwise.
     */
    public final void handleReceivedMessage(AbstractTask msg) {
        AbstractTask lastMsg = this.lastMessage;
        // Compares payload bytes only. A repeat is skipped without updating lastMessage, so any
        // run of identical payloads is dropped until a different one arrives.
        if (lastMsg != null && Arrays.equals(msg.block.data, lastMsg.block.data)) {
            msg.block.asString();
            AppLog.entries.size();
            return;
        }
        msg.block.asString();
        AppLog.entries.size();
        // Recorded before the background dispatch starts, so a repeat that arrives meanwhile is
        // already filtered.
        this.lastMessage = msg;
        // Dispatch runs on its own thread, so the read loop does not wait for message handling.
        StringUtils.runInBackground(new TaskDispatcher4(29, this, msg), this.name, "messageReceivedThread");
    }

    /**
     * Processes a received task.
     * @param msg The parsed task.
     */
    public abstract void onMessageReceived(AbstractTask msg);

}
