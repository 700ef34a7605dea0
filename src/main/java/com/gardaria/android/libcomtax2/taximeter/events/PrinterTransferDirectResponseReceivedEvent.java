package com.gardaria.android.libcomtax2.taximeter.events;

import com.gardaria.android.libcomtax2.taximeter.messages.PrinterTransferDirectResponse;
import com.gardaria.android.libutility.events.Event;
import com.gardaria.android.libutility.events.EventHandler;

/**
 * Hands each PrinterTransferDirectResponse to every registered PrinterTransferDirectResponseListener through onPrinterTransferDirectResponse.
 */
public class PrinterTransferDirectResponseReceivedEvent extends Event<PrinterTransferDirectResponseListener, PrinterTransferDirectResponse>
{
    public PrinterTransferDirectResponseReceivedEvent()
    {
        super(new EventHandler<PrinterTransferDirectResponseListener, PrinterTransferDirectResponse>()
        {
            @Override
            public void Invoke(PrinterTransferDirectResponseListener listener, Object sender, PrinterTransferDirectResponse eventArgs)
            {
                listener.onPrinterTransferDirectResponse(sender, eventArgs);
            }
        });
    }
}
