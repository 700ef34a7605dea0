/*
 * Builds the M8 request from the PC to the taximeter, which carries a list of message indices as
 * its body; the second constructor wraps a message that has already been received.
 */
package com.gardaria.android.libcomtax2.taximeter.messages;

import com.gardaria.android.libcomtax2.messages.ComTax2Message;
import com.gardaria.android.libcomtax2.messages.DestinationDevices;
import com.gardaria.android.libcomtax2.messages.MessageField;
import com.gardaria.android.libcomtax2.serialization.FieldType;

public class MesListDeleteRequest extends ComTax2Message
{
    public static final String COMMAND = "M8";

    public MesListDeleteRequest(byte[] messageIndices)
    {
        super((byte) COMMAND.charAt(0), (byte) COMMAND.charAt(1), DestinationDevices.PC, DestinationDevices.TAX);

        // The array is stored as given in the single byte-array field that
        // getMessageBodyDefinition declares.
        _fields[0].value = messageIndices;
    }

    public MesListDeleteRequest(ComTax2Message message)
    {
        super(message);
    }

    @Override
    public MessageField[] getMessageBodyDefinition(int bodyLength)
    {
        return new MessageField[] { new MessageField<>(0, 0, 64, FieldType.CT2ByteArray, new byte[]{}) };
    }
}
