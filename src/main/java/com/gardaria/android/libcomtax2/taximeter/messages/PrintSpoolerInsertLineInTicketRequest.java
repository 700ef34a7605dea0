/*
 * Builds the PC-to-taximeter request "PI", which queues one ticket line in the printer spooler.
 * The body is a single byte array holding the line.
 */
package com.gardaria.android.libcomtax2.taximeter.messages;

import com.gardaria.android.libcomtax2.messages.ComTax2Message;
import com.gardaria.android.libcomtax2.messages.DestinationDevices;
import com.gardaria.android.libcomtax2.messages.MessageField;
import com.gardaria.android.libcomtax2.serialization.FieldType;

/**
 * Transfer one page to printer's queue. One page can be 140 characters length. This is used for ticket line.
 */
public class PrintSpoolerInsertLineInTicketRequest extends ComTax2Message
{
    public static String COMMAND = "PI";

    public PrintSpoolerInsertLineInTicketRequest(byte[] line)
    {
        super((byte) COMMAND.charAt(0), (byte) COMMAND.charAt(1), DestinationDevices.PC, DestinationDevices.TAX);
        // The array reference is stored directly, so changing the caller's array afterwards
        // changes what this message holds.
        this._fields[0].value = line;
    }

    public PrintSpoolerInsertLineInTicketRequest(ComTax2Message originalMessage)
    {
        super(originalMessage);
    }

    @Override
    public MessageField[] getMessageBodyDefinition(int companyId)
    {
        // The 140 in the field definition matches the 140-character page in the class comment. The
        // default is an empty array.
        return new MessageField[]{
                /*0*/	new MessageField<>(0, 0, 140, FieldType.CT2ByteArray, new byte[]{})
        };
    }
}
