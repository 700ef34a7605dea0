package com.gardaria.android.libcomtax2.aitp.events;

import com.gardaria.android.libcomtax2.aitp.messages.AnalogInputStatusResponse;
import com.gardaria.android.libutility.events.Event;
import com.gardaria.android.libutility.events.EventHandler;

/**
 * Hands each AnalogInputStatusResponse to every registered AnalogInputStatusResponseListener through onAnalogInputStatusResponse.
 */
public class AnalogInputStatusResponseReceivedEvent extends Event<AnalogInputStatusResponseListener, AnalogInputStatusResponse>
{
    public AnalogInputStatusResponseReceivedEvent()
    {
        super(new EventHandler<AnalogInputStatusResponseListener, AnalogInputStatusResponse>()
        {
            @Override
            public void Invoke(AnalogInputStatusResponseListener listener, Object sender, AnalogInputStatusResponse eventArgs)
            {
                listener.onAnalogInputStatusResponse(sender, eventArgs);
            }
        });
    }
}
