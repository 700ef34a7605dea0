/*
 * Builds the PC-to-taximeter request "SP", with an empty body, which starts printing the pages
 * already transferred to the spooler.
 */
package com.gardaria.android.libcomtax2.taximeter.messages;

import com.gardaria.android.libcomtax2.messages.ComTax2Message;
import com.gardaria.android.libcomtax2.messages.DestinationDevices;
import com.gardaria.android.libcomtax2.messages.MessageField;

/**
 * Tells the printer spooler to launch the printout with pages that were already transferred
 */
public class PrintSpoolerLaunchPrintoutRequest extends ComTax2Message
{
    /**
     * PrintSpoolerLaunchPrintoutNewRequest uses the same "SP" code but sends four type bytes, so
     * the two messages differ by their body.
     */
    public static String COMMAND = "SP";

    public PrintSpoolerLaunchPrintoutRequest()
    {
        super((byte) COMMAND.charAt(0), (byte) COMMAND.charAt(1), DestinationDevices.PC, DestinationDevices.TAX);
    }

    public PrintSpoolerLaunchPrintoutRequest(ComTax2Message originalMessage)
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
