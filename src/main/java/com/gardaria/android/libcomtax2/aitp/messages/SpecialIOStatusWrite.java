/*
 * Builds the PC-to-AITP request that writes the special outputs as a mask byte and a values byte.
 * The constructor leaves both at their zero defaults until setOutputMask and setOutputValues
 * replace them.
 */
package com.gardaria.android.libcomtax2.aitp.messages;

import com.gardaria.android.libcomtax2.messages.ComTax2Message;
import com.gardaria.android.libcomtax2.messages.DestinationDevices;
import com.gardaria.android.libcomtax2.messages.MessageField;
import com.gardaria.android.libcomtax2.serialization.FieldType;

public class SpecialIOStatusWrite extends ComTax2Message {
    public static String COMMAND = "WP";

    public SpecialIOStatusWrite()  {
        super( (byte) COMMAND.charAt(0), (byte) COMMAND.charAt(1), DestinationDevices.PC, DestinationDevices.AITP);
    }

    @Override
    public MessageField[] getMessageBodyDefinition(int dataLength) {
        return new MessageField[] {
                new MessageField<Byte>(FieldType.CT2Byte, 1, (byte)(0)), // Output Mask
                new MessageField<Byte>(FieldType.CT2Byte, 1, (byte)(0)) // Output Values
        };
    }

    public void setOutputMask(byte mask) {
        // Index 0 is the mask field's position in the body definition.
        _fields[0].value = mask;
    }

    public void setOutputValues(byte value) {
        // Index 1 is the values field, second in the body definition.
        _fields[1].value = value;
    }

    public SpecialIOStatusWrite(ComTax2Message message) {
        super(message);
    }
}
