package com.gardaria.android.libcomtax2.aitp.events;

import com.gardaria.android.libcomtax2.aitp.messages.OneWireDeviceWriteResponse;
import com.gardaria.android.libutility.events.Event;
import com.gardaria.android.libutility.events.EventHandler;

/**
 * Hands each OneWireDeviceWriteResponse to every registered OneWireDeviceWriteResponseListener through onOneWireDeviceWriteResponse.
 */
public class OneWireDeviceWriteResponseReceivedEvent extends Event<OneWireDeviceWriteResponseListener, OneWireDeviceWriteResponse>
{
    public OneWireDeviceWriteResponseReceivedEvent()
    {
        super(new EventHandler<OneWireDeviceWriteResponseListener, OneWireDeviceWriteResponse>()
        {
            @Override
            public void Invoke(OneWireDeviceWriteResponseListener listener, Object sender, OneWireDeviceWriteResponse eventArgs)
            {
                listener.onOneWireDeviceWriteResponse(sender, eventArgs);
            }
        });
    }
}
