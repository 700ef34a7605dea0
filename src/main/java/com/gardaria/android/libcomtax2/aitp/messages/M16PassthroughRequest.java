/*
 * Builds the TH request that forwards a one-byte command and a byte array of data toward the AITP.
 * The body definition uses the longer MessageField constructors, and the third argument of the
 * array field, 2 << 7, evaluates to 256. The constructor stores the caller's array itself, so
 * later changes to that array show in the message.
 */
package com.gardaria.android.libcomtax2.aitp.messages;

import com.gardaria.android.libcomtax2.messages.ComTax2Message;
import com.gardaria.android.libcomtax2.messages.DestinationDevices;
import com.gardaria.android.libcomtax2.messages.MessageField;
import com.gardaria.android.libcomtax2.serialization.FieldType;

public class M16PassthroughRequest extends ComTax2Message {
    public static String COMMAND = "TH";

    public M16PassthroughRequest(byte command, byte[] data)
    {
        super((byte)COMMAND.charAt(0), (byte)COMMAND.charAt(1), DestinationDevices.PC, DestinationDevices.AITP);
        _fields[0].value = command;
        _fields[1].value = data;
    }

    @Override
    public MessageField[] getMessageBodyDefinition(int version) {
        MessageField[] fields = new MessageField[2];
        fields[0] = new MessageField(1, FieldType.CT2Byte, (byte)0);
        fields[1] = new MessageField(1, 1, 2 << 7, FieldType.CT2ByteArray, new byte[1]);
        return fields;
    }

    public M16PassthroughRequest(ComTax2Message baseMsg) {
        super(baseMsg);
    }
}
