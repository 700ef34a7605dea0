/*
 * Builds the PC-to-AITP request that sets the digital outputs from a mask byte and a value byte.
 * These are stored in that order into the two body fields.
 */
package com.gardaria.android.libcomtax2.aitp.messages;

import com.gardaria.android.libcomtax2.messages.ComTax2Message;
import com.gardaria.android.libcomtax2.messages.DestinationDevices;
import com.gardaria.android.libcomtax2.messages.MessageField;
import com.gardaria.android.libcomtax2.serialization.FieldType;

public class OutputIOStatusSetRequest extends ComTax2Message {
    /*

    Called to set the values of the digital outputs.
    */

    public static String COMMAND = "OW";

    public OutputIOStatusSetRequest(byte mask, byte value)  {
        super( (byte) COMMAND.charAt(0), (byte) COMMAND.charAt(1), DestinationDevices.PC, DestinationDevices.AITP);

        // The indexes match the order of getMessageBodyDefinition and rely on the base constructor
        // having filled _fields.
        _fields[0].value = mask;
        _fields[1].value = value;
    }

    @Override
    public MessageField[] getMessageBodyDefinition(int dataLength) {
        return new MessageField[] {
                new MessageField<Byte>(FieldType.CT2Byte, 1, (byte)(0)), // Output Mask
                new MessageField<Boolean>(FieldType.CT2Byte, 1, false) // Output Value
        };
    }

    /**
     * Wraps an already received message through the base constructor instead of building a new
     * one.
     */
    public OutputIOStatusSetRequest(ComTax2Message message) {
        super(message);
    }
}
