/*
 * Builds the PC-to-taximeter request "P2", which asks the taximeter to print the last trip ticket.
 * The message has no body fields.
 */
package com.gardaria.android.libcomtax2.taximeter.messages;

import com.gardaria.android.libcomtax2.messages.ComTax2Message;
import com.gardaria.android.libcomtax2.messages.DestinationDevices;
import com.gardaria.android.libcomtax2.messages.MessageField;

/**
 * The PC module can request to print last trip ticket
 */
public class PrintLastTripTicketRequest extends ComTax2Message
{
    /**
     * Not final, so the command bytes come from whatever COMMAND holds at the moment a message is
     * constructed.
     */
    public static String COMMAND = "P2";

    public PrintLastTripTicketRequest()
    {
        super((byte) COMMAND.charAt(0), (byte) COMMAND.charAt(1), DestinationDevices.PC, DestinationDevices.TAX);
    }

    public PrintLastTripTicketRequest(ComTax2Message originalMessage)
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
