/*
 * Builds the SD request that carries a block of file data from the PC to the taximeter as a single
 * variable-length byte array.
 */
package com.gardaria.android.libcomtax2.taximeter.messages;

import com.gardaria.android.libcomtax2.messages.ComTax2Message;
import com.gardaria.android.libcomtax2.messages.DestinationDevices;
import com.gardaria.android.libcomtax2.messages.MessageField;
import com.gardaria.android.libcomtax2.serialization.FieldType;

public class TransferFileDataRequest extends ComTax2Message
{
    public static final String COMMAND = "SD";

    public TransferFileDataRequest(byte[] fileData) {
        super(
                (byte)COMMAND.charAt(0),
                (byte)COMMAND.charAt(1),
                DestinationDevices.PC,
                DestinationDevices.TAX);

        // The caller's array is stored by reference in the only body field.
        _fields[0].value = fileData;
    }

    public TransferFileDataRequest(ComTax2Message message) {
        super(message);
    }


    public MessageField[] getMessageBodyDefinition(int bodyLength) {
        // Unlike the fixed-size fields, this uses the longer MessageField constructor, with
        // 1024*1024 = 1,048,576 among its arguments and an empty array as the default value.
        return new MessageField[] {
                new MessageField(0, 0, 1024*1024, FieldType.CT2ByteArray, new byte[0])
        };
    }
}
