package com.gardaria.android.libcomtax2.taximeter.events;

import com.gardaria.android.libcomtax2.taximeter.messages.TIMReaderExtendedStatusResponse;
import com.gardaria.android.libutility.events.Event;
import com.gardaria.android.libutility.events.EventHandler;

/**
 * Hands each TIMReaderExtendedStatusResponse to every registered TIMReaderExtendedStatusResponseListener through onTIMReaderExtendedStatusResponse.
 */
public class TIMReaderExtendedStatusResponseReceivedEvent extends Event<TIMReaderExtendedStatusResponseListener, TIMReaderExtendedStatusResponse>
{
    public TIMReaderExtendedStatusResponseReceivedEvent()
    {
        super(new EventHandler<TIMReaderExtendedStatusResponseListener, TIMReaderExtendedStatusResponse>()
        {
            @Override
            public void Invoke(TIMReaderExtendedStatusResponseListener listener, Object sender, TIMReaderExtendedStatusResponse eventArgs)
            {
                listener.onTIMReaderExtendedStatusResponse(sender, eventArgs);
            }
        });
    }
}
