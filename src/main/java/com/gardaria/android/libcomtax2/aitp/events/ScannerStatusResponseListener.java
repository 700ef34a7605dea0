package com.gardaria.android.libcomtax2.aitp.events;

import com.gardaria.android.libcomtax2.aitp.messages.ScannerStatusResponse;

/**
 * Called with each ScannerStatusResponse and the manager that received it.
 */
public interface ScannerStatusResponseListener
{
    public void onScannerStatusResponse(Object sender, ScannerStatusResponse message);
}
