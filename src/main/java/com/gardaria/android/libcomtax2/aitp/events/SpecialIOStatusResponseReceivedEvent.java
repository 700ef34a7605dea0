package com.gardaria.android.libcomtax2.aitp.events;

import com.gardaria.android.libcomtax2.aitp.messages.SpecialIOStatusResponse;
import com.gardaria.android.libutility.events.Event;
import com.gardaria.android.libutility.events.EventHandler;

/**
 * Hands each SpecialIOStatusResponse to every registered SpecialIOStatusResponseListener through onSpecialIOStatusResponse.
 */
public class SpecialIOStatusResponseReceivedEvent extends Event<SpecialIOStatusResponseListener, SpecialIOStatusResponse>
{
    public SpecialIOStatusResponseReceivedEvent()
    {
        super(new EventHandler<SpecialIOStatusResponseListener, SpecialIOStatusResponse>()
        {
            @Override
            public void Invoke(SpecialIOStatusResponseListener listener, Object sender, SpecialIOStatusResponse eventArgs)
            {
                listener.onSpecialIOStatusResponse(sender, eventArgs);
            }
        });
    }
}
