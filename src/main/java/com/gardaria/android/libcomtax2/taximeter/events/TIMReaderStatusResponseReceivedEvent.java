package com.gardaria.android.libcomtax2.taximeter.events;

import com.gardaria.android.libcomtax2.taximeter.messages.TIMReaderStatusResponse;
import com.gardaria.android.libutility.events.Event;
import com.gardaria.android.libutility.events.EventHandler;

/**
 * Hands each TIMReaderStatusResponse to every registered TIMReaderStatusResponseListener through onTIMReaderStatusResponse.
 */
public class TIMReaderStatusResponseReceivedEvent extends Event<TIMReaderStatusResponseListener, TIMReaderStatusResponse>
{
    public TIMReaderStatusResponseReceivedEvent()
    {
        super(new EventHandler<TIMReaderStatusResponseListener, TIMReaderStatusResponse>()
        {
            @Override
            public void Invoke(TIMReaderStatusResponseListener listener, Object sender, TIMReaderStatusResponse eventArgs)
            {
                listener.onTIMReaderStatusResponse(sender, eventArgs);
            }
        });
    }
}
