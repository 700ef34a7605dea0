package com.gardaria.android.libcomtax2.taximeter.events;

import com.gardaria.android.libcomtax2.taximeter.messages.TaximeterExtendedStatusResponseBase;
import com.gardaria.android.libutility.events.Event;
import com.gardaria.android.libutility.events.EventHandler;

/**
 * Hands each TaximeterExtendedStatusResponseBase to every registered TaximeterExtendedStatusResponseListener through onTaximeterExtendedStatusResponse.
 */
public class TaximeterExtendedStatusResponseReceivedEvent extends Event<TaximeterExtendedStatusResponseListener, TaximeterExtendedStatusResponseBase>
{
    public TaximeterExtendedStatusResponseReceivedEvent()
    {
        super(new EventHandler<TaximeterExtendedStatusResponseListener, TaximeterExtendedStatusResponseBase>()
        {
            @Override
            public void Invoke(TaximeterExtendedStatusResponseListener listener, Object sender, TaximeterExtendedStatusResponseBase eventArgs)
            {
                listener.onTaximeterExtendedStatusResponse(sender, eventArgs);
            }
        });
    }
}
