/*
 * Builds an SI request from the PC to the taximeter that carries a one-byte file type followed by
 * the file data. It shares the SI command and the leading type byte with
 * TransferFileTypeSetRequest, with the data array appended.
 */
package com.gardaria.android.libcomtax2.taximeter.messages;

import com.gardaria.android.libcomtax2.messages.ComTax2Message;
import com.gardaria.android.libcomtax2.messages.DestinationDevices;
import com.gardaria.android.libcomtax2.messages.MessageField;
import com.gardaria.android.libcomtax2.serialization.FieldType;
import com.gardaria.android.libcomtax2.taximeter.objects.TransferFileTypes;

public class TransferFileDataRequest2 extends ComTax2Message
{
    public static final String COMMAND = "SI";

    public TransferFileDataRequest2(byte fileType, byte[] fileData) {
        super(
                (byte)COMMAND.charAt(0),
                (byte)COMMAND.charAt(1),
                DestinationDevices.PC,
                DestinationDevices.TAX);

        // Index 0 is the type byte and index 1 the data array, in the order of the definition
        // below.
        _fields[0].value = fileType;
        _fields[1].value = fileData;
    }

    public TransferFileDataRequest2(ComTax2Message message) {
        super(message);
    }


    public MessageField[] getMessageBodyDefinition(int bodyLength) {
        // The default file type is TransferFileTypes.Tariffs; the byte-array field is declared the
        // same way as in TransferFileDataRequest.
        return new MessageField[] {
                new MessageField(FieldType.CT2Byte, 1, TransferFileTypes.Tariffs.getValue()),
                new MessageField(0, 0, 1024*1024, FieldType.CT2ByteArray, new byte[0])
        };
    }
}
