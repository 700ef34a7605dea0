package com.gardaria.android.libcomtax2.taximeter.events;

import com.gardaria.android.libcomtax2.taximeter.messages.TaximeterStatusResponse;
import com.gardaria.android.libutility.events.Event;
import com.gardaria.android.libutility.events.EventHandler;

/**
 * Hands each TaximeterStatusResponse to every registered TaximeterStatusResponseListener through onTaximeterStatusResponse.
 */
public class TaximeterStatusResponseReceivedEvent extends Event<TaximeterStatusResponseListener, TaximeterStatusResponse>
{
    public TaximeterStatusResponseReceivedEvent()
    {
        super(new EventHandler<TaximeterStatusResponseListener, TaximeterStatusResponse>()
        {
            @Override
            public void Invoke(TaximeterStatusResponseListener listener, Object sender, TaximeterStatusResponse eventArgs)
            {
                listener.onTaximeterStatusResponse(sender, eventArgs);
            }
        });
    }
}
