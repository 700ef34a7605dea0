/*
 * Builds an SI request from the PC to the taximeter that holds only a one-byte transfer file type.
 * It uses the same command as TransferFileDataRequest2, which appends file data after the same
 * type byte.
 */
package com.gardaria.android.libcomtax2.taximeter.messages;

import com.gardaria.android.libcomtax2.messages.ComTax2Message;
import com.gardaria.android.libcomtax2.messages.DestinationDevices;
import com.gardaria.android.libcomtax2.messages.MessageField;
import com.gardaria.android.libcomtax2.serialization.FieldType;
import com.gardaria.android.libcomtax2.taximeter.objects.TransferFileTypes;

public class TransferFileTypeSetRequest extends ComTax2Message
{
    public static final String COMMAND = "SI";

    public TransferFileTypeSetRequest(byte transferFileType) {
        super(
                (byte)COMMAND.charAt(0),
                (byte)COMMAND.charAt(1),
                DestinationDevices.PC,
                DestinationDevices.TAX);

        // Replaces the Tariffs default from the definition with the caller's file type.
        _fields[0].value = transferFileType;
    }

    public TransferFileTypeSetRequest(ComTax2Message message) {
        super(message);
    }


    public MessageField[] getMessageBodyDefinition(int bodyLength) {
        // A single one-byte field, the same first field as in TransferFileDataRequest2.
        return new MessageField[] {
                new MessageField(FieldType.CT2Byte, 1, TransferFileTypes.Tariffs.getValue())
        };
    }
}
