package com.gardaria.android.libcomtax2.aitp.events;

import com.gardaria.android.libcomtax2.aitp.messages.OneWireDeviceListResponse;
import com.gardaria.android.libutility.events.Event;
import com.gardaria.android.libutility.events.EventHandler;

/**
 * Hands each OneWireDeviceListResponse to every registered OneWireDeviceListResponseListener through onOneWireDeviceListResponse.
 */
public class OneWireDeviceListResponseReceivedEvent extends Event<OneWireDeviceListResponseListener, OneWireDeviceListResponse>
{
    public OneWireDeviceListResponseReceivedEvent()
    {
        super(new EventHandler<OneWireDeviceListResponseListener, OneWireDeviceListResponse>()
        {
            @Override
            public void Invoke(OneWireDeviceListResponseListener listener, Object sender, OneWireDeviceListResponse eventArgs)
            {
                listener.onOneWireDeviceListResponse(sender, eventArgs);
            }
        });
    }
}
