/*
 * Builds the PC-to-taximeter request "SR", with no body, which makes the printer spooler forget
 * every transferred page.
 */
package com.gardaria.android.libcomtax2.taximeter.messages;

import com.gardaria.android.libcomtax2.messages.ComTax2Message;
import com.gardaria.android.libcomtax2.messages.DestinationDevices;
import com.gardaria.android.libcomtax2.messages.MessageField;

/**
 * Resets the printer spooler, so it forgets all the transferred pages.
 */
public class PrintSpoolerResetRequest extends ComTax2Message
{
    /**
     * Not final, so the command bytes come from whatever COMMAND holds at the moment a message is
     * constructed.
     */
    public static String COMMAND = "SR";

    public PrintSpoolerResetRequest()
    {
        super((byte) COMMAND.charAt(0), (byte) COMMAND.charAt(1), DestinationDevices.PC, DestinationDevices.TAX);
    }

    public PrintSpoolerResetRequest(ComTax2Message originalMessage)
    {
        super(originalMessage);
    }

    @Override
    public MessageField[] getMessageBodyDefinition(int companyId)
    {
        // An empty definition gives the message no body fields.
        return new MessageField[0];
    }
}
