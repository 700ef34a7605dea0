package com.gardaria.android.libcomtax2.taximeter.events;

import com.gardaria.android.libcomtax2.taximeter.messages.UnknownMessageResponse;
import com.gardaria.android.libutility.events.Event;
import com.gardaria.android.libutility.events.EventHandler;

/**
 * Hands each UnknownMessageResponse to every registered UnknownMessageResponseListener through onUnknownMessageResponse.
 */
public class UnknownMessageResponseReceivedEvent extends Event<UnknownMessageResponseListener, UnknownMessageResponse>
{
    public UnknownMessageResponseReceivedEvent()
    {
        super(new EventHandler<UnknownMessageResponseListener, UnknownMessageResponse>()
        {
            @Override
            public void Invoke(UnknownMessageResponseListener listener, Object sender, UnknownMessageResponse eventArgs)
            {
                listener.onUnknownMessageResponse(sender, eventArgs);
            }
        });
    }
}
