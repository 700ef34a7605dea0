package com.gardaria.android.libcomtax2.taximeter.messages;

import com.gardaria.android.libcomtax2.messages.ComTax2Message;
import com.gardaria.android.libcomtax2.messages.DestinationDevices;
import com.gardaria.android.libcomtax2.messages.MessageField;
import com.gardaria.android.libcomtax2.serialization.FieldType;

/**
 * Tells the printer spooler to launch the printout, with print and goods types.
 */
public class PrintSpoolerLaunchPrintoutNewRequest extends ComTax2Message
{
    /**
     * Uses the same "SP" command as PrintSpoolerLaunchPrintoutRequest. This one carries a
     * four-byte body and the other carries none, so the two differ only by body length.
     */
    public static String COMMAND = "SP";

    public PrintSpoolerLaunchPrintoutNewRequest(byte printType, byte tickedGoodsType, byte tickedGoodsSubType, byte invoiceGoodType)
    {
        super((byte) COMMAND.charAt(0), (byte) COMMAND.charAt(1), DestinationDevices.PC, DestinationDevices.TAX);
        // Four bytes in this fixed order. The indices 0 to 3 in getMessageBodyDefinition must stay
        // aligned with these assignments.
        this._fields[0].value = printType;                //Type of print
        this._fields[1].value = tickedGoodsType;            //Ticket goods type
        this._fields[2].value = tickedGoodsSubType;            //Ticket goods subtype
        this._fields[3].value = invoiceGoodType;            //Invoice goods type
    }

    public PrintSpoolerLaunchPrintoutNewRequest(ComTax2Message originalMessage)
    {
        super(originalMessage);
    }

    @Override
    public MessageField[] getMessageBodyDefinition(int companyId)
    {
        return new MessageField[]{
                /*0*/	new MessageField<>(1, FieldType.CT2Byte, 0),    //Type of print
                /*1*/	new MessageField<>(1, FieldType.CT2Byte, 0),    //Ticket goods type
                /*2*/	new MessageField<>(1, FieldType.CT2Byte, 0),    //Ticket goods subtype
                /*3*/	new MessageField<>(1, FieldType.CT2Byte, 0),    //Invoice goods type
        };
    }
}
