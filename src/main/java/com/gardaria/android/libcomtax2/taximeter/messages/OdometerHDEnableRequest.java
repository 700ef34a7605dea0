/*
 * Builds the A2 request from the PC to the taximeter, whose only body field is a number of seconds
 * written as a 4-byte unsigned value; the reply under the same command is decoded by
 * OdometerHDResponse.
 */
package com.gardaria.android.libcomtax2.taximeter.messages;

import com.gardaria.android.libcomtax2.messages.ComTax2Message;
import com.gardaria.android.libcomtax2.messages.DestinationDevices;
import com.gardaria.android.libcomtax2.messages.MessageField;
import com.gardaria.android.libcomtax2.serialization.FieldType;

public class OdometerHDEnableRequest extends ComTax2Message
{
    public static final String COMMAND = "A2";

    public OdometerHDEnableRequest(long seconds)
    {
        super((byte) COMMAND.charAt(0), (byte) COMMAND.charAt(1), DestinationDevices.PC, DestinationDevices.TAX);

        // The value is autoboxed to Long, which matches the Long default in the field definition.
        _fields[0].value = seconds;
    }

    public OdometerHDEnableRequest(ComTax2Message message)
    {
        super(message);
    }

    @Override
    public MessageField[] getMessageBodyDefinition(int bodyLength)
    {
        return new MessageField[] { new MessageField<Long>(4, FieldType.CT2UInt32, 0L) };
    }
}
