/*
 * Adapts Event to FirmwareInfoResponse messages; its handler forwards each Invoke to the
 * listener's onFirmwareInfoResponse.
 */
package com.gardaria.android.libcomtax2.taximeter.events;

import com.gardaria.android.libcomtax2.taximeter.messages.FirmwareInfoResponse;
import com.gardaria.android.libutility.events.Event;
import com.gardaria.android.libutility.events.EventHandler;

public class FirmwareInfoResponseReceivedEvent extends Event<FirmwareInfoResponseListener, FirmwareInfoResponse>
{
    public FirmwareInfoResponseReceivedEvent()
    {
        // The handler is created for each instance, passed to the Event constructor, and relays
        // sender and message unchanged.
        super(new EventHandler<FirmwareInfoResponseListener, FirmwareInfoResponse>()
        {
            @Override
            public void Invoke(FirmwareInfoResponseListener listener, Object sender, FirmwareInfoResponse eventArgs)
            {
                listener.onFirmwareInfoResponse(sender, eventArgs);
            }
        });
    }
}
