/*
 * Builds the PC-to-taximeter request "RP", with no body, which asks the taximeter to send the
 * printer status.
 */
package com.gardaria.android.libcomtax2.taximeter.messages;

import com.gardaria.android.libcomtax2.messages.ComTax2Message;
import com.gardaria.android.libcomtax2.messages.DestinationDevices;
import com.gardaria.android.libcomtax2.messages.MessageField;

/**
 * Tell taximeter to send printer status
 */
public class PrintSpoolerStatusRequest extends ComTax2Message
{
    /**
     * Not final, so the command bytes come from whatever COMMAND holds at the moment a message is
     * constructed.
     */
    public static String COMMAND = "RP";

    public PrintSpoolerStatusRequest()
    {
        super((byte) COMMAND.charAt(0), (byte) COMMAND.charAt(1), DestinationDevices.PC, DestinationDevices.TAX);
    }

    public PrintSpoolerStatusRequest(ComTax2Message originalMessage)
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
