/*
 * Builds the OF command that the PC sends to the taximeter, carrying a one-byte new state.
 */
package com.gardaria.android.libcomtax2.taximeter.messages;

import com.gardaria.android.libcomtax2.messages.ComTax2Message;
import com.gardaria.android.libcomtax2.messages.DestinationDevices;
import com.gardaria.android.libcomtax2.messages.MessageField;
import com.gardaria.android.libcomtax2.serialization.FieldType;

public class TaximeterOnOff extends ComTax2Message
{
    public static final String COMMAND = "OF";

    public TaximeterOnOff(byte newState) {
        super(
                (byte)COMMAND.charAt(0),
                (byte)COMMAND.charAt(1),
                DestinationDevices.PC,
                DestinationDevices.TAX);

        // Writes index 0, the only field in the definition below, so _fields must already exist
        // when the superclass constructor returns.
        _fields[0].value = newState;
    }

    public TaximeterOnOff(ComTax2Message message) {
        super(message);
    }

    @Override
    public MessageField[] getMessageBodyDefinition(int bodyLength) {
        return new MessageField[] {
                new MessageField(1, FieldType.CT2Byte, 0)
        };
    }
}
