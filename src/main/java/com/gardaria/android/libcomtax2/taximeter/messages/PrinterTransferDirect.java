/*
 * Builds the PC-to-taximeter request "WP", which sends raw bytes straight to the printer. The data
 * is bounded by the 16384 in its single byte-array field.
 */
package com.gardaria.android.libcomtax2.taximeter.messages;

import com.gardaria.android.libcomtax2.messages.ComTax2Message;
import com.gardaria.android.libcomtax2.messages.DestinationDevices;
import com.gardaria.android.libcomtax2.messages.MessageField;
import com.gardaria.android.libcomtax2.serialization.FieldType;

/**
 * Transmit bytes to the printer
 */
public class PrinterTransferDirect extends ComTax2Message
{
    public static String COMMAND = "WP";

    public PrinterTransferDirect(byte[] dataToTransfer)
    {
        super((byte) COMMAND.charAt(0), (byte) COMMAND.charAt(1), DestinationDevices.PC, DestinationDevices.TAX);
        // The array reference is stored directly, so changing the caller's array afterwards
        // changes the message.
        _fields[0].value = dataToTransfer;
    }

    public PrinterTransferDirect(ComTax2Message originalMessage)
    {
        super(originalMessage);
    }

    @Override
    public MessageField[] getMessageBodyDefinition(int companyId)
    {
        // The default is an empty array, and the 16384 bound is eight times the 2048 of the
        // spooler transfer messages.
        return new MessageField[]
                {
                        /*0*/	new MessageField<>(0, 0, 16384, FieldType.CT2ByteArray, new byte[]{})
                };
    }
}
