package com.gardaria.android.libcomtax2.aitp.events;

import com.gardaria.android.libcomtax2.aitp.messages.ControlSignalsStatusResponse;
import com.gardaria.android.libutility.events.Event;
import com.gardaria.android.libutility.events.EventHandler;

/**
 * Hands each ControlSignalsStatusResponse to every registered ControlSignalsStatusResponseListener through onControlSignalsStatusResponse.
 */
public class ControlSignalsStatusResponseReceivedEvent extends Event<ControlSignalsStatusResponseListener, ControlSignalsStatusResponse>
{
    public ControlSignalsStatusResponseReceivedEvent()
    {
        super(new EventHandler<ControlSignalsStatusResponseListener, ControlSignalsStatusResponse>()
        {
            @Override
            public void Invoke(ControlSignalsStatusResponseListener listener, Object sender, ControlSignalsStatusResponse eventArgs)
            {
                listener.onControlSignalsStatusResponse(sender, eventArgs);
            }
        });
    }
}
