/*
 * Builds the PC-to-taximeter request "SD", which transfers a page to the printer spooler. The page
 * is prefixed by a print type byte and a loop mode byte.
 */
package com.gardaria.android.libcomtax2.taximeter.messages;

import com.gardaria.android.libcomtax2.messages.ComTax2Message;
import com.gardaria.android.libcomtax2.messages.DestinationDevices;
import com.gardaria.android.libcomtax2.messages.MessageField;
import com.gardaria.android.libcomtax2.serialization.FieldType;

/**
 * Transfer a page to printer's queue
 */
public class PrintSpoolerTransferRequest extends ComTax2Message
{
    public static String COMMAND = "SD";

    public PrintSpoolerTransferRequest(byte printType, byte loopMode, byte[] data)
    {
        super((byte) COMMAND.charAt(0), (byte) COMMAND.charAt(1), DestinationDevices.PC, DestinationDevices.TAX);
        // Positions 0, 1 and 2 follow getMessageBodyDefinition: two CT2Byte fields, then the page
        // bytes, whose array reference is stored directly.
        this._fields[0].value = printType;
        this._fields[1].value = loopMode;
        this._fields[2].value = data;
    }

    public PrintSpoolerTransferRequest(ComTax2Message originalMessage)
    {
        super(originalMessage);
    }

    @Override
    public MessageField[] getMessageBodyDefinition(int companyId)
    {
        // The byte fields default to 0 and the page to an empty array. The 2048 matches the page
        // field of PrintSpoolerTransferNewRequest.
        return new MessageField[]{
                /*0*/	new MessageField<>(1, FieldType.CT2Byte, (byte) 0),
                /*1*/	new MessageField<>(1, FieldType.CT2Byte, (byte) 0),
                /*2*/	new MessageField<>(0, 0, 2048, FieldType.CT2ByteArray, new byte[]{})
        };
    }
}
