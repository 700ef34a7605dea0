/*
 * Builds the PC-to-taximeter request "P1", which asks the taximeter to print the last shift
 * report. The message has no body fields.
 */
package com.gardaria.android.libcomtax2.taximeter.messages;

import com.gardaria.android.libcomtax2.messages.ComTax2Message;
import com.gardaria.android.libcomtax2.messages.DestinationDevices;
import com.gardaria.android.libcomtax2.messages.MessageField;

/**
 * The PC module can request to print the last shift report
 */
public class PrintLastShiftReportRequest extends ComTax2Message
{
    /**
     * Not final, so the command bytes come from whatever COMMAND holds at the moment a message is
     * constructed.
     */
    public static String COMMAND = "P1";

    public PrintLastShiftReportRequest()
    {
        super((byte) COMMAND.charAt(0), (byte) COMMAND.charAt(1), DestinationDevices.PC, DestinationDevices.TAX);
    }

    public PrintLastShiftReportRequest(ComTax2Message originalMessage)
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
