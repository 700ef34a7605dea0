/*
 * Builds the Q7 request sent from the PC to the taximeter, whose body is a single byte carrying
 * the requested display color; the second constructor wraps a message that has already been
 * received.
 */
package com.gardaria.android.libcomtax2.taximeter.messages;

import com.gardaria.android.libcomtax2.messages.ComTax2Message;
import com.gardaria.android.libcomtax2.messages.DestinationDevices;
import com.gardaria.android.libcomtax2.messages.MessageField;
import com.gardaria.android.libcomtax2.serialization.FieldType;

public class MIDTaximeterDisplayColorSetRequest extends ComTax2Message
{
    public static final String COMMAND = "Q7";

    public MIDTaximeterDisplayColorSetRequest(byte color)
    {
        super((byte) COMMAND.charAt(0), (byte) COMMAND.charAt(1), DestinationDevices.PC, DestinationDevices.TAX);

        // The base constructor must already have filled _fields from getMessageBodyDefinition,
        // since index 0 is assigned here.
        _fields[0].value = color;
    }

    public MIDTaximeterDisplayColorSetRequest(ComTax2Message message)
    {
        super(message);
    }

    @Override
    public MessageField[] getMessageBodyDefinition(int bodyLength)
    {
        return new MessageField[] { new MessageField<>(1, FieldType.CT2Byte, (byte) 0) };
    }
}
