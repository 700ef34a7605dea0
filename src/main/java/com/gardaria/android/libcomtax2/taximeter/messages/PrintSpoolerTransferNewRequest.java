/*
 * Builds the PC-to-taximeter request "SD", which transfers one page of raw bytes to the printer
 * spooler. The page size is bounded by the 2048 in its single field definition.
 */
package com.gardaria.android.libcomtax2.taximeter.messages;

import com.gardaria.android.libcomtax2.messages.ComTax2Message;
import com.gardaria.android.libcomtax2.messages.DestinationDevices;
import com.gardaria.android.libcomtax2.messages.MessageField;
import com.gardaria.android.libcomtax2.serialization.FieldType;

/**
 * Transfer a page to printer's queue
 */
public class PrintSpoolerTransferNewRequest extends ComTax2Message
{
    /**
     * PrintSpoolerTransferRequest shares "SD" but puts a print type byte and a loop mode byte in
     * front of the data.
     */
    public static String COMMAND = "SD";

    public PrintSpoolerTransferNewRequest(byte[] data)
    {
        super((byte) COMMAND.charAt(0), (byte) COMMAND.charAt(1), DestinationDevices.PC, DestinationDevices.TAX);
        // The array reference is stored directly, so changing the caller's array afterwards
        // changes the message.
        this._fields[0].value = data;
    }

    public PrintSpoolerTransferNewRequest(ComTax2Message originalMessage)
    {
        super(originalMessage);
    }

    @Override
    public MessageField[] getMessageBodyDefinition(int companyId)
    {
        return new MessageField[]{
                /*0*/	new MessageField<>(0, 0, 2048, FieldType.CT2ByteArray, new byte[]{})
        };
    }
}
