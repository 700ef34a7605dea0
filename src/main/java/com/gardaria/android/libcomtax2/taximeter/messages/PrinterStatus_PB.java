package com.gardaria.android.libcomtax2.taximeter.messages;

import com.gardaria.android.libcomtax2.messages.ComTax2Message;
import com.gardaria.android.libcomtax2.taximeter.TaximeterManager;
import com.gardaria.android.libcomtax2.taximeter.objects.PrinterStatus;

/**
 * Sent to the PC module for the transferred data to printer if the printer is busy
 */
public class PrinterStatus_PB extends PrinterStatusBase
{
    public static final String COMMAND = "PB";

    public PrinterStatus_PB(String messageType)
    {
        // The message type comes from the caller, not from COMMAND.
        super(messageType);
    }

    public PrinterStatus_PB(ComTax2Message originalMessage)
    {
        super(originalMessage);
    }

    @Override
    public void fire(TaximeterManager manager)
    {
        // Always reports busy; there is no body to read.
        manager.OnPrinterSpoolerStatusReceived.fire(manager, PrinterStatus.PrinterIsBusy);
    }
}
