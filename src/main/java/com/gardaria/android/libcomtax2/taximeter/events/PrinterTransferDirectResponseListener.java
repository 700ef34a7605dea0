package com.gardaria.android.libcomtax2.taximeter.events;

import com.gardaria.android.libcomtax2.taximeter.messages.PrinterTransferDirectResponse;

/**
 * Called with each PrinterTransferDirectResponse and the manager that received it.
 */
public interface PrinterTransferDirectResponseListener
{
    public void onPrinterTransferDirectResponse(Object sender, PrinterTransferDirectResponse message);
}
