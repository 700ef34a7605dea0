/*
 * Builds a byte payload by appending little-endian encoded fields to a list and joining them in
 * getBuffer, and reads a payload back by moving a cursor forward over a given array. Each instance
 * is used in one direction only: forSerialization leaves mDataBuffer null, and forDeserialization
 * leaves the field list empty. No type tags are stored, so reads must call the matching read
 * methods in exactly the order the writes were made. Byte arrays carry a 4-byte length prefix and
 * strings a 2-byte one.
 */
package com.gardaria.android.libutility.io;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class Serializer
{
    /**
     * Each write appends one or more arrays here; getBuffer joins them in insertion order.
     */
    private final List<byte[]> fields = new ArrayList<>();
    /**
     * Cursor into mDataBuffer; every read advances it by the number of bytes it consumed.
     */
    private int mDeserializationOffset = 0;
    private byte[] mDataBuffer;

    public static Serializer forDeserialization(byte[] buffer)
    {
        return new Serializer(buffer);
    }

    public static Serializer forSerialization()
    {
        return new Serializer();
    }

    private Serializer()
    {

    }

    private Serializer(byte[] buffer)
    {
        mDataBuffer = buffer;
    }

    private long getlength()
    {
        long result = 0;

        for (byte[] field : fields)
        {
            result += field.length;
        }

        return result;
    }

    public byte[] getBuffer()
    {
        // The allocated ByteBuffer is exactly the summed length, so array() returns the payload
        // with no spare bytes at the end.
        ByteBuffer buffer = ByteBuffer.allocate((int) getlength());

        for (byte[] field : fields)
        {
            buffer.put(field, 0, field.length);
        }

        return buffer.array();
    }

    /**
     * Reads the 4-byte length written by writeBuffer, then copies that many bytes; with prefix 3
     * at offset 0, the copy spans offsets 4 to 6 and the cursor ends at 7.
     */
    public byte[] readBuffer()
    {
        int size = readInt();
        byte[] result = Arrays.copyOfRange(mDataBuffer, mDeserializationOffset, mDeserializationOffset + size);

        mDeserializationOffset += size;

        return result;
    }

    public byte readByte()
    {
        return mDataBuffer[mDeserializationOffset++];
    }

    public Calendar readCalendar()
    {
        long bits = readLong();
        Calendar result = Calendar.getInstance();

        result.setTimeInMillis(bits);

        return result;
    }

    public Date readDate()
    {
        long bits = readLong();

        return new Date(bits);
    }

    /**
     * The first byte is the lowest; bytes 0x01 0x02 0x00 0x00 give 0x0201 = 513. Masking with 0xFF
     * stops negative bytes from sign-extending into the higher bits.
     */
    public int readInt()
    {
        long result = 0;

        result |= (long)(mDataBuffer[mDeserializationOffset++] & 0xFF);
        result |= (long)(mDataBuffer[mDeserializationOffset++] & 0xFF) << 8;
        result |= (long)(mDataBuffer[mDeserializationOffset++] & 0xFF) << 16;
        result |= (long)(mDataBuffer[mDeserializationOffset++] & 0xFF) << 24;

        return (int) result;
    }

    /**
     * Each byte is widened to long before shifting, because a shift of 32 or more on an int would
     * wrap modulo 32.
     */
    public long readLong()
    {
        long result = 0;

        result |= (long)(mDataBuffer[mDeserializationOffset++] & 0xFF);
        result |= (long)(mDataBuffer[mDeserializationOffset++] & 0xFF) << 8;
        result |= (long)(mDataBuffer[mDeserializationOffset++] & 0xFF) << 16;
        result |= (long)(mDataBuffer[mDeserializationOffset++] & 0xFF) << 24;

        result |= (long)(mDataBuffer[mDeserializationOffset++] & 0xFF) << 32;
        result |= (long)(mDataBuffer[mDeserializationOffset++] & 0xFF) << 40;
        result |= (long)(mDataBuffer[mDeserializationOffset++] & 0xFF) << 48;
        result |= (long)(mDataBuffer[mDeserializationOffset++] & 0xFF) << 56;

        return result;
    }

    /**
     * The caller supplies the instance to fill; it reads the length-prefixed block that
     * writeObject produced.
     */
    public <T extends Serializable> T readObject(T value)
    {
        value.deserialize(readBuffer());

        return value;
    }

    /**
     * The cast back to short restores the sign: bytes 0xFF 0xFF give 0xFFFF, which becomes -1.
     */
    public short readShort()
    {
        int result = 0;

        result |= mDataBuffer[mDeserializationOffset++] & 0xFF;
        result |= (mDataBuffer[mDeserializationOffset++] & 0xFF) << 8;

        return (short) result;
    }

    /**
     * The prefix counts UTF-8 bytes, not characters, so the cursor moves by the encoded length.
     */
    public String readString()
    {
        short size = readShort();
        String result = new String(mDataBuffer, mDeserializationOffset, size, StandardCharsets.UTF_8);

        mDeserializationOffset += size;

        return result;
    }

    /**
     * The array is kept by reference after its length prefix, so changes made to it before
     * getBuffer show up in the output.
     */
    public void writeBuffer(byte[] value)
    {
        writeInt(value.length);

        fields.add(value);
    }

    public void writeByte(byte value)
    {
        byte[] element = { value };

        fields.add(element);
    }

    /**
     * Only the epoch milliseconds are stored; readCalendar rebuilds the value in the default time
     * zone.
     */
    public void writeCalendar(Calendar value)
    {
        writeLong(value.getTimeInMillis());
    }

    public void writeDate(Date value)
    {
        writeLong(value.getTime());
    }

    /**
     * The low byte comes first, so 513 is stored as 0x01 0x02 0x00 0x00, the layout readInt
     * expects.
     */
    public void writeInt(int value)
    {
        byte[] element = {
                (byte) (value & 0xFF),
                (byte) ((value >> 8) & 0xFF),
                (byte) ((value >> 16) & 0xFF),
                (byte) ((value >> 24) & 0xFF)
        };

        fields.add(element);
    }

    public void writeLong(long value)
    {
        byte[] element = {
                (byte) (value & 0xFFL),
                (byte) ((value >> 8) & 0xFFL),
                (byte) ((value >> 16) & 0xFFL),
                (byte) ((value >> 24) & 0xFFL),

                (byte) ((value >> 32) & 0xFFL),
                (byte) ((value >> 40) & 0xFFL),
                (byte) ((value >> 48) & 0xFFL),
                (byte) ((value >> 56) & 0xFFL)
        };

        fields.add(element);
    }

    public void writeObject(Serializable value)
    {
        writeBuffer(value.serialize());
    }

    public void writeShort(short value)
    {
        byte[] element = {
                (byte) (value & 0xFF),
                (byte) ((value >> 8) & 0xFF)
        };

        fields.add(element);
    }

    /**
     * The 2-byte prefix holds the UTF-8 byte count, which readString reads back with readShort.
     */
    public void writeString(String value)
    {
        byte[] buffer = value.getBytes(StandardCharsets.UTF_8);

        writeShort((short) buffer.length);

        fields.add(buffer);
    }
}
