package com.gardaria.android.libcomtax2.aitp.events;

import com.gardaria.android.libcomtax2.aitp.messages.KLineDataResponse;
import com.gardaria.android.libutility.events.Event;
import com.gardaria.android.libutility.events.EventHandler;

/**
 * Hands each KLineDataResponse to every registered KLineDataResponseListener through onKLineDataResponse.
 */
public class KLineDataResponseReceivedEvent extends Event<KLineDataResponseListener, KLineDataResponse>
{
    public KLineDataResponseReceivedEvent()
    {
        super(new EventHandler<KLineDataResponseListener, KLineDataResponse>()
        {
            @Override
            public void Invoke(KLineDataResponseListener listener, Object sender, KLineDataResponse eventArgs)
            {
                listener.onKLineDataResponse(sender, eventArgs);
            }
        });
    }
}
