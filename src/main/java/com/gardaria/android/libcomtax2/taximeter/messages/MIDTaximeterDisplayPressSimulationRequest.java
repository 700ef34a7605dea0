/*
 * Builds the Q8 request from the PC to the taximeter that simulates a press on one display block,
 * sending the block's value as the only body byte. The reply from the taximeter to the PC uses the
 * same Q8 command and is decoded by MIDTaximeterDisplayPressedResponse.
 */
package com.gardaria.android.libcomtax2.taximeter.messages;

import com.gardaria.android.libcomtax2.messages.ComTax2Message;
import com.gardaria.android.libcomtax2.messages.DestinationDevices;
import com.gardaria.android.libcomtax2.messages.MessageField;
import com.gardaria.android.libcomtax2.serialization.FieldType;
import com.gardaria.android.libcomtax2.taximeter.objects.MIDTaximeterBlocks;

public class MIDTaximeterDisplayPressSimulationRequest extends ComTax2Message
{
    public static final String COMMAND = "Q8";

    public MIDTaximeterDisplayPressSimulationRequest(MIDTaximeterBlocks block)
    {
        super((byte) COMMAND.charAt(0), (byte) COMMAND.charAt(1), DestinationDevices.PC, DestinationDevices.TAX);

        // Stores the block's numeric value, not the enum itself; a null block throws a
        // NullPointerException here.
        _fields[0].value = block.getValue();
    }

    public MIDTaximeterDisplayPressSimulationRequest(ComTax2Message message)
    {
        super(message);
    }

    @Override
    public MessageField[] getMessageBodyDefinition(int bodyLength)
    {
        return new MessageField[] { new MessageField<Byte>(1, FieldType.CT2Byte, (byte)0) };
    }
}
