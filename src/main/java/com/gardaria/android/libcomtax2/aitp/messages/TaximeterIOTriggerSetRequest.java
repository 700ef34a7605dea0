/*
 * Builds the command that switches the taximeter input trigger on or off. It stores the flag in a
 * single boolean body field.
 */
package com.gardaria.android.libcomtax2.aitp.messages;

import com.gardaria.android.libcomtax2.messages.ComTax2Message;
import com.gardaria.android.libcomtax2.messages.DestinationDevices;
import com.gardaria.android.libcomtax2.messages.MessageField;
import com.gardaria.android.libcomtax2.serialization.FieldType;

public class TaximeterIOTriggerSetRequest extends ComTax2Message {

    public static String COMMAND = "D3";

    public TaximeterIOTriggerSetRequest(boolean enabled) {
        super((byte)COMMAND.charAt(0), (byte)COMMAND.charAt(1), DestinationDevices.PC, DestinationDevices.AITP);

        // The value is a Boolean to match the CT2Bool field declared below. The default is false
        // until the constructor writes it.
        _fields[0].value = enabled;
    }

    public TaximeterIOTriggerSetRequest(ComTax2Message message) {
        super(message);
    }

    @Override
    public MessageField[] getMessageBodyDefinition(int bodyLength) {
        return new MessageField[] { new MessageField<Boolean>(FieldType.CT2Bool, 1, false)};
    }
}
