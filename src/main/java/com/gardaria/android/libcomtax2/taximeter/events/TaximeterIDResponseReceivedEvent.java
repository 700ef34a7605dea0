package com.gardaria.android.libcomtax2.taximeter.events;

import com.gardaria.android.libcomtax2.taximeter.messages.TaximeterIDResponse;
import com.gardaria.android.libutility.events.Event;
import com.gardaria.android.libutility.events.EventHandler;

/**
 * Hands each TaximeterIDResponse to every registered TaximeterIDResponseListener through onTaximeterIDResponse.
 */
public class TaximeterIDResponseReceivedEvent extends Event<TaximeterIDResponseListener, TaximeterIDResponse>
{
    public TaximeterIDResponseReceivedEvent()
    {
        super(new EventHandler<TaximeterIDResponseListener, TaximeterIDResponse>()
        {
            @Override
            public void Invoke(TaximeterIDResponseListener listener, Object sender, TaximeterIDResponse eventArgs)
            {
                listener.onTaximeterIDResponse(sender, eventArgs);
            }
        });
    }
}
