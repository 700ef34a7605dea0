package com.gardaria.android.libcomtax2.taximeter.events;

import com.gardaria.android.libcomtax2.taximeter.messages.TaximeterExtendedStatusTSEResponse;
import com.gardaria.android.libutility.events.Event;
import com.gardaria.android.libutility.events.EventHandler;

/**
 * Hands each TaximeterExtendedStatusTSEResponse to every registered TaximeterExtendedStatusTSEResponseListener through onTaximeterExtendedStatusTSEResponse.
 */
public class TaximeterExtendedStatusTSEResponseReceivedEvent extends Event<TaximeterExtendedStatusTSEResponseListener, TaximeterExtendedStatusTSEResponse>
{
    public TaximeterExtendedStatusTSEResponseReceivedEvent()
    {
        super(new EventHandler<TaximeterExtendedStatusTSEResponseListener, TaximeterExtendedStatusTSEResponse>()
        {
            @Override
            public void Invoke(TaximeterExtendedStatusTSEResponseListener listener, Object sender, TaximeterExtendedStatusTSEResponse eventArgs)
            {
                listener.onTaximeterExtendedStatusTSEResponse(sender, eventArgs);
            }
        });
    }
}
