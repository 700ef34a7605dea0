package com.gardaria.android.libcomtax2.aitp.events;

import com.gardaria.android.libcomtax2.aitp.messages.OneWireDeviceReadResponse;
import com.gardaria.android.libutility.events.Event;
import com.gardaria.android.libutility.events.EventHandler;

/**
 * Hands each OneWireDeviceReadResponse to every registered OneWireDeviceReadResponseListener through onOneWireDeviceReadResponse.
 */
public class OneWireDeviceReadResponseReceivedEvent extends Event<OneWireDeviceReadResponseListener, OneWireDeviceReadResponse>
{
    public OneWireDeviceReadResponseReceivedEvent()
    {
        super(new EventHandler<OneWireDeviceReadResponseListener, OneWireDeviceReadResponse>()
        {
            @Override
            public void Invoke(OneWireDeviceReadResponseListener listener, Object sender, OneWireDeviceReadResponse eventArgs)
            {
                listener.onOneWireDeviceReadResponse(sender, eventArgs);
            }
        });
    }
}
