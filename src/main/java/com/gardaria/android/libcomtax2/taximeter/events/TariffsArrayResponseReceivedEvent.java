package com.gardaria.android.libcomtax2.taximeter.events;

import com.gardaria.android.libcomtax2.taximeter.messages.TariffsArrayResponse;
import com.gardaria.android.libutility.events.Event;
import com.gardaria.android.libutility.events.EventHandler;

/**
 * Hands each TariffsArrayResponse to every registered TariffsArrayResponseListener through onTariffsArrayResponse.
 */
public class TariffsArrayResponseReceivedEvent extends Event<TariffsArrayResponseListener, TariffsArrayResponse>
{
    public TariffsArrayResponseReceivedEvent()
    {
        super(new EventHandler<TariffsArrayResponseListener, TariffsArrayResponse>()
        {
            @Override
            public void Invoke(TariffsArrayResponseListener listener, Object sender, TariffsArrayResponse eventArgs)
            {
                listener.onTariffsArrayResponse(sender, eventArgs);
            }
        });
    }
}
