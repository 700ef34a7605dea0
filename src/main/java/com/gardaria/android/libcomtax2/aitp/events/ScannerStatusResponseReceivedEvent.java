package com.gardaria.android.libcomtax2.aitp.events;

import com.gardaria.android.libcomtax2.aitp.messages.ScannerStatusResponse;
import com.gardaria.android.libutility.events.Event;
import com.gardaria.android.libutility.events.EventHandler;

/**
 * Hands each ScannerStatusResponse to every registered ScannerStatusResponseListener through onScannerStatusResponse.
 */
public class ScannerStatusResponseReceivedEvent extends Event<ScannerStatusResponseListener, ScannerStatusResponse>
{
    public ScannerStatusResponseReceivedEvent()
    {
        super(new EventHandler<ScannerStatusResponseListener, ScannerStatusResponse>()
        {
            @Override
            public void Invoke(ScannerStatusResponseListener listener, Object sender, ScannerStatusResponse eventArgs)
            {
                listener.onScannerStatusResponse(sender, eventArgs);
            }
        });
    }
}
