package com.gardaria.android.libcomtax2.aitp.events;

import com.gardaria.android.libcomtax2.aitp.messages.CanFwVersionResponse;
import com.gardaria.android.libutility.events.Event;
import com.gardaria.android.libutility.events.EventHandler;

/**
 * Hands each CanFwVersionResponse to every registered CanFwVersionResponseListener through onCanFwVersionResponse.
 */
public class CanFwVersionResponseReceivedEvent extends Event<CanFwVersionResponseListener, CanFwVersionResponse>
{
    public CanFwVersionResponseReceivedEvent()
    {
        super(new EventHandler<CanFwVersionResponseListener, CanFwVersionResponse>()
        {
            @Override
            public void Invoke(CanFwVersionResponseListener listener, Object sender, CanFwVersionResponse eventArgs)
            {
                listener.onCanFwVersionResponse(sender, eventArgs);
            }
        });
    }
}
