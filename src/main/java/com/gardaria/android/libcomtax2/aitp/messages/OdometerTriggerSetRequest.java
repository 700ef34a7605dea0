/*
 * Builds the TO request, which sends a trigger value in an unsigned 16-bit field and a bus-enabled
 * flag as a one-byte boolean, addressed PC first and AITP second. The constructor boxes the int as
 * an Integer and the flag as a Boolean, the same types as the 0 and false defaults in the body
 * definition.
 */
package com.gardaria.android.libcomtax2.aitp.messages;

import com.gardaria.android.libcomtax2.messages.ComTax2Message;
import com.gardaria.android.libcomtax2.messages.DestinationDevices;
import com.gardaria.android.libcomtax2.messages.MessageField;
import com.gardaria.android.libcomtax2.serialization.FieldType;

public class OdometerTriggerSetRequest extends ComTax2Message {
    public static String COMMAND = "TO";

    public OdometerTriggerSetRequest(int odometerTriggerValue, boolean busEnabled)
    {
        super((byte)COMMAND.charAt(0), (byte)COMMAND.charAt(1), DestinationDevices.PC, DestinationDevices.AITP);
        _fields[0].value = odometerTriggerValue;
        _fields[1].value = busEnabled;
    }

    @Override
    public MessageField[] getMessageBodyDefinition(int version) {
        MessageField[] fields = new MessageField[2];
        fields[0] = new MessageField(FieldType.CT2UInt16, 2, 0);
        fields[1] = new MessageField(FieldType.CT2Bool, 1, false);
        return fields;
    }

    public OdometerTriggerSetRequest(ComTax2Message baseMsg) {
        super(baseMsg);
    }
}
