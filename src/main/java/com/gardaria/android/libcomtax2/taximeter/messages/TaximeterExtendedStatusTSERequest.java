/*
 * Builds the PC-to-taximeter "E2" request, whose one-byte body holds the repeated-messages count.
 */
package com.gardaria.android.libcomtax2.taximeter.messages;

import com.gardaria.android.libcomtax2.messages.ComTax2Message;
import com.gardaria.android.libcomtax2.messages.DestinationDevices;
import com.gardaria.android.libcomtax2.messages.MessageField;
import com.gardaria.android.libcomtax2.serialization.FieldType;

public class TaximeterExtendedStatusTSERequest extends ComTax2Message {

    public static final String COMMAND = "E2";

    public TaximeterExtendedStatusTSERequest(byte repeatedMessagesCount)
    {
        super((byte) COMMAND.charAt(0), (byte) COMMAND.charAt(1), DestinationDevices.PC, DestinationDevices.TAX);
        // Depends on the superclass constructor having created _fields from the one-field
        // definition before this write.
        _fields[0].value = repeatedMessagesCount;
    }

    public TaximeterExtendedStatusTSERequest(ComTax2Message message)
    {
        super(message);
    }

    @Override
    public MessageField[] getMessageBodyDefinition(int motorVersion) {
        // Uses the (type, size, value) MessageField constructor order, as
        // TaximeterExtendedStatusRequest does.
        return new MessageField[]
        {
            new MessageField<>(FieldType.CT2Byte, 1, (byte) 0)
        };
    }
}
