/*
 * Builds the GQ request from the PC to the taximeter, carrying a question ID and its data as two
 * unsigned 16-bit fields.
 */
package com.gardaria.android.libcomtax2.taximeter.messages;

import com.gardaria.android.libcomtax2.messages.ComTax2Message;
import com.gardaria.android.libcomtax2.messages.DestinationDevices;
import com.gardaria.android.libcomtax2.messages.MessageField;
import com.gardaria.android.libcomtax2.serialization.FieldType;

public class TaximeterQuestionRequest extends ComTax2Message
{
    public static final String COMMAND = "GQ";

    public TaximeterQuestionRequest(int questID, int questData) {
        super(
                (byte)COMMAND.charAt(0),
                (byte)COMMAND.charAt(1),
                DestinationDevices.PC,
                DestinationDevices.TAX);

        // The int arguments are stored unchanged; only 0 to 65535 fits the 2-byte UInt16 slot.
        _fields[0].value = questID;
        _fields[1].value = questData;
    }

    public TaximeterQuestionRequest(ComTax2Message message) {
        super(message);
    }

    @Override
    public MessageField[] getMessageBodyDefinition(int bodyLength) {
        // Field order is question ID, then question data, matching the indices the constructor
        // writes.
        return new MessageField[] {
                new MessageField(2, FieldType.CT2UInt16, 0),
                new MessageField(2, FieldType.CT2UInt16, 0)
        };
    }
}
