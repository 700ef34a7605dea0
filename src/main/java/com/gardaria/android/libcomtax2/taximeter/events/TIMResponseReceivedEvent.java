package com.gardaria.android.libcomtax2.taximeter.events;

import com.gardaria.android.libcomtax2.taximeter.messages.TIMResponseBase;
import com.gardaria.android.libutility.events.Event;
import com.gardaria.android.libutility.events.EventHandler;

/**
 * Hands each TIMResponseBase to every registered TIMResponseListener through onTIMResponse.
 */
public class TIMResponseReceivedEvent extends Event<TIMResponseListener, TIMResponseBase>
{
    public TIMResponseReceivedEvent()
    {
        super(new EventHandler<TIMResponseListener, TIMResponseBase>()
        {
            @Override
            public void Invoke(TIMResponseListener listener, Object sender, TIMResponseBase eventArgs)
            {
                listener.onTIMResponse(sender, eventArgs);
            }
        });
    }
}
