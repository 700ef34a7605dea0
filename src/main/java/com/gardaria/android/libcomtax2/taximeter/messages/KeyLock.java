/*
 * Builds the "LN" key-lock message, tagged with devices PC then TAX, in one of two body layouts.
 * The 1-byte layout holds only the key lock time. The 4-byte layout adds a 2-byte maximum wait
 * time and a 1-byte key lock index. Each building constructor replaces the field array with the
 * layout it needs before filling it.
 */
package com.gardaria.android.libcomtax2.taximeter.messages;

import com.gardaria.android.libcomtax2.messages.ComTax2Message;
import com.gardaria.android.libcomtax2.messages.DestinationDevices;
import com.gardaria.android.libcomtax2.messages.MessageField;
import com.gardaria.android.libcomtax2.serialization.FieldType;

public class KeyLock extends ComTax2Message {

    public static String COMMAND = "LN";

    /**
     * The cast needs field 0 to hold a Byte. Any other boxed type throws ClassCastException, and a
     * null value throws NullPointerException on unboxing.
     */
    public byte getKeyLockTime() {
        return (Byte) _fields[0].value;
    }

    public void setKeyLockTime(byte keyLockTime) {
        _fields[0].value = keyLockTime;
    }

    public KeyLock(byte keyLockTime, short value2, byte value3) {
        super((byte) COMMAND.charAt(0), (byte) COMMAND.charAt(1), DestinationDevices.PC, DestinationDevices.TAX);
        // Replaces the field array set up by the superclass with the 4-byte layout, so that slots
        // 1 and 2 exist for the assignments below.
        _fields = getMessageBodyDefinition(4);
        this._fields[0].value = keyLockTime;
        this._fields[1].value = value2;
        this._fields[2].value = value3;
    }

    public KeyLock(byte keyLockTime) {
        super((byte) COMMAND.charAt(0), (byte) COMMAND.charAt(1), DestinationDevices.PC, DestinationDevices.TAX);
        // Forces the 1-byte layout, which has only slot 0.
        _fields = getMessageBodyDefinition(1);
        this._fields[0].value = keyLockTime;
    }

    public KeyLock(ComTax2Message message) {
        super(message);
    }


    @Override
    public MessageField[] getMessageBodyDefinition(int messageLen) {
        // Only body lengths 1 and 4 are recognised: 1 gives one field, and 4 gives three fields of
        // 1 + 2 + 1 bytes. Any other length returns null, so callers must not assume a non-null
        // array.
        if (messageLen == 1) {
            return new MessageField[]{
                    // Key lock time
                    new MessageField<Byte>(FieldType.CT2Byte, 1, (byte) 0)
            };
        } else if (messageLen == 4) {
            return new MessageField[]{
                    // Key lock time
                    new MessageField<Byte>(FieldType.CT2Byte, 1, (byte) 0),
                    // Maximum wait time
                    new MessageField<Byte>(FieldType.CT2Int16, 2, (byte) 0),
                    // Key lock index
                    new MessageField<Byte>(FieldType.CT2Byte, 1, (byte) 0),
            };
        }
        return null;

    }
}
