package com.gardaria.android.libcomtax2.taximeter.events;

import com.gardaria.android.libcomtax2.taximeter.objects.PrinterStatus;
import com.gardaria.android.libutility.events.Event;
import com.gardaria.android.libutility.events.EventHandler;

/**
 * Hands each PrinterStatus to every registered PrinterSpoolerStatusListener through onPrinterSpoolerStatus.
 */
public class PrinterSpoolerStatusReceivedEvent extends Event<PrinterSpoolerStatusListener, PrinterStatus>
{
    public PrinterSpoolerStatusReceivedEvent()
    {
        super(new EventHandler<PrinterSpoolerStatusListener, PrinterStatus>()
        {
            @Override
            public void Invoke(PrinterSpoolerStatusListener listener, Object sender, PrinterStatus eventArgs)
            {
                listener.onPrinterSpoolerStatus(sender, eventArgs);
            }
        });
    }
}
