/*
 * Builds the "V4" request that carries a 32-byte opaque block for changing the lock status, and
 * rejects any other length at construction.
 */
package com.gardaria.android.libcomtax2.taximeter.messages;

import com.gardaria.android.libcomtax2.messages.ComTax2Message;
import com.gardaria.android.libcomtax2.messages.DestinationDevices;
import com.gardaria.android.libcomtax2.messages.MessageField;
import com.gardaria.android.libcomtax2.serialization.FieldType;

import unnamed.Report;

public class LockStatusSetRequest extends ComTax2Message {
    public static final String COMMAND = "V4";

    /**
     *
     * @param encryptedData
     * Byte array to update the lock status.
     * This byte array must be exactly 32 bytes long.
     */
    public LockStatusSetRequest(byte[] encryptedData) {
        // Java requires the base constructor call first, so the length check can only follow it.
        super((byte) COMMAND.charAt(0), (byte) COMMAND.charAt(1), DestinationDevices.PC, DestinationDevices.TAX);
        // A null array fails here with a NullPointerException. Any length other than 32 is
        // reported, and construction then aborts by throwing.
        if (encryptedData.length != 32) {
            Report.error("encryptedData array must be exactly 32 bytes");
            throw null;
        }
        // Stores the caller's array itself, so changing that array afterwards changes this field's
        // value.
        _fields[0].value = encryptedData;
    }

    public LockStatusSetRequest(ComTax2Message msg) {
        super(msg);
    }

    @Override
    public MessageField[] getMessageBodyDefinition(int version) {
        // A single field whose width matches the 32 bytes the constructor enforces.
        return new MessageField[] {
                new MessageField<>(32, FieldType.CT2ByteArray, new byte[32]),
        };
    }
}
