package com.gardaria.android.libcomtax2.taximeter.messages;

import com.gardaria.android.libcomtax2.messages.ComTax2Message;
import com.gardaria.android.libcomtax2.taximeter.TaximeterManager;
import com.gardaria.android.libcomtax2.taximeter.objects.PrinterStatus;

/**
 * Sent to the PC module if printer has no errors and is ready to transfer data and print
 */
public class PrinterStatus_PR extends PrinterStatusBase
{
    public static final String COMMAND = "PR";

    public PrinterStatus_PR(String messageType)
    {
        // The message type is taken from the caller, not from COMMAND.
        super(messageType);
    }

    public PrinterStatus_PR(ComTax2Message originalMessage)
    {
        super(originalMessage);
    }

    @Override
    public void fire(TaximeterManager manager)
    {
        // Always reports ready; no body is read.
        manager.OnPrinterSpoolerStatusReceived.fire(manager, PrinterStatus.PrinterReady);
    }
}
