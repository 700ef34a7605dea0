/*
 * Builds the PC-to-taximeter Q4 request, which carries a one-byte additional display id and an
 * ASCII message, or rebuilds one from an existing ComTax2Message. The constructor writes into
 * _fields by index, so the order in getMessageBodyDefinition decides which slot holds which value.
 */
package com.gardaria.android.libcomtax2.taximeter.messages;

import com.gardaria.android.libcomtax2.messages.ComTax2Message;
import com.gardaria.android.libcomtax2.messages.DestinationDevices;
import com.gardaria.android.libcomtax2.messages.MessageField;
import com.gardaria.android.libcomtax2.serialization.FieldType;

import java.nio.charset.StandardCharsets;

public class AdditionalDisplayMessageRequest extends ComTax2Message {

    public static final String COMMAND = "Q4";

    public AdditionalDisplayMessageRequest(final byte additionalDisplayId, final String additionalDisplayMessage) {
        super((byte)COMMAND.charAt(0), (byte)COMMAND.charAt(1), DestinationDevices.PC, DestinationDevices.TAX);
        _fields[0].value = additionalDisplayId;

        byte[] value;
        // A null message is sent as an empty byte array instead of failing. The US_ASCII charset
        // encodes each non-ASCII character as '?', so "é" becomes the single byte 0x3F.
        if (additionalDisplayMessage != null)
            value = additionalDisplayMessage.getBytes(StandardCharsets.US_ASCII);
        else
            value = new byte[0];

        _fields[1].value = value;
    }

    public AdditionalDisplayMessageRequest(ComTax2Message message) {
        super(message);
    }

    @Override
    public MessageField[] getMessageBodyDefinition(int commandVersion) {
        return new MessageField[] {
            new MessageField(1, FieldType.CT2Byte, (byte)0),  //additional display id
            new MessageField(0, 0, 12, FieldType.CT2ByteArray, new byte[0]) // message (ASCII)
        };
    }
}
