package com.gardaria.android.libcomtax2.taximeter.events;

import com.gardaria.android.libcomtax2.taximeter.objects.PrinterStatus;

/**
 * Called with each PrinterStatus and the manager that received it.
 */
public interface PrinterSpoolerStatusListener
{
    public void onPrinterSpoolerStatus(Object sender, PrinterStatus message);
}
