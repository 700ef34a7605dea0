package com.gardaria.android.libcomtax2.taximeter.events;

import com.gardaria.android.libcomtax2.taximeter.messages.TariffBlockResponse;
import com.gardaria.android.libutility.events.Event;
import com.gardaria.android.libutility.events.EventHandler;

/**
 * Hands each TariffBlockResponse to every registered TariffBlockResponseListener through onTariffBlockResponse.
 */
public class TariffBlockResponseReceivedEvent extends Event<TariffBlockResponseListener, TariffBlockResponse>
{
    public TariffBlockResponseReceivedEvent()
    {
        super(new EventHandler<TariffBlockResponseListener, TariffBlockResponse>()
        {
            @Override
            public void Invoke(TariffBlockResponseListener listener, Object sender, TariffBlockResponse eventArgs)
            {
                listener.onTariffBlockResponse(sender, eventArgs);
            }
        });
    }
}
