/*
 * Builds the BS request carrying one byte, passed in as the timeout, addressed PC first and AITP
 * second. Unlike the other requests here, it calls the superclass constructor overload that takes
 * an extra integer, here 2, before the device pair.
 */
package com.gardaria.android.libcomtax2.aitp.messages;

import com.gardaria.android.libcomtax2.messages.ComTax2Message;
import com.gardaria.android.libcomtax2.messages.DestinationDevices;
import com.gardaria.android.libcomtax2.messages.MessageField;
import com.gardaria.android.libcomtax2.serialization.FieldType;

public class M16BootModeStartTimeoutRequest extends ComTax2Message {
    public static String COMMAND = "BS";

    public M16BootModeStartTimeoutRequest(byte timeout)
    {
        super((byte)COMMAND.charAt(0), (byte)COMMAND.charAt(1), 2, DestinationDevices.PC, DestinationDevices.AITP);
        // The timeout is boxed as a Byte, the same type as the field's (byte)0 default.
        _fields[0].value = timeout;
    }

    @Override
    public MessageField[] getMessageBodyDefinition(int version) {
        MessageField[] fields = new MessageField[1];
        fields[0] = new MessageField(FieldType.CT2Byte, 1, (byte)0);
        return fields;
    }

    public M16BootModeStartTimeoutRequest(ComTax2Message baseMsg) {
        super(baseMsg);
    }
}
