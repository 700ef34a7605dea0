/*
 * Builds the PC-to-taximeter "RB" request for extended status, carrying a repeated-messages count
 * and an event number as two byte fields.
 */
package com.gardaria.android.libcomtax2.taximeter.messages;

import com.gardaria.android.libcomtax2.messages.ComTax2Message;
import com.gardaria.android.libcomtax2.messages.DestinationDevices;
import com.gardaria.android.libcomtax2.messages.MessageField;
import com.gardaria.android.libcomtax2.serialization.FieldType;

public class TaximeterExtendedStatusRequest extends ComTax2Message {

    public static final String COMMAND = "RB";

    public TaximeterExtendedStatusRequest(byte repeatedMessagesCount, byte eventNumber) {
        super((byte) COMMAND.charAt(0), (byte) COMMAND.charAt(1), DestinationDevices.PC, DestinationDevices.TAX);
        // Assumes the superclass constructor has already built _fields from the two-field
        // definition.
        _fields[0].value = repeatedMessagesCount;
        _fields[1].value = eventNumber;
    }

    public TaximeterExtendedStatusRequest() {
        // The no-argument form sends both fields as zero.
        this((byte) 0, (byte) 0);
    }

    public TaximeterExtendedStatusRequest(ComTax2Message message) {
        super(message);
    }


    @Override
    public MessageField[] getMessageBodyDefinition(int motorVersion) {
        // These fields use the (type, size, value) constructor order, unlike the (size, type,
        // value) order used by the response classes.
        return new MessageField[]
        {

            new MessageField<>(FieldType.CT2Byte, 1, (byte) 0),
            new MessageField<>(FieldType.CT2Byte, 1, (byte) 0)

        };
    }
}
