package com.gardaria.android.libcomtax2.taximeter.events;

import com.gardaria.android.libcomtax2.taximeter.messages.OnCallStatusSetResponse;
import com.gardaria.android.libutility.events.Event;
import com.gardaria.android.libutility.events.EventHandler;

/**
 * Hands each OnCallStatusSetResponse to every registered OnCallStatusSetResponseListener through onOnCallStatusSetResponse.
 */
public class OnCallStatusSetResponseReceivedEvent extends Event<OnCallStatusSetResponseListener, OnCallStatusSetResponse>
{
    public OnCallStatusSetResponseReceivedEvent()
    {
        super(new EventHandler<OnCallStatusSetResponseListener, OnCallStatusSetResponse>()
        {
            @Override
            public void Invoke(OnCallStatusSetResponseListener listener, Object sender, OnCallStatusSetResponse eventArgs)
            {
                listener.onOnCallStatusSetResponse(sender, eventArgs);
            }
        });
    }
}
