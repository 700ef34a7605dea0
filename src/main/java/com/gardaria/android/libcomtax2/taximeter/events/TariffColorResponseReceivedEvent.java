package com.gardaria.android.libcomtax2.taximeter.events;

import com.gardaria.android.libcomtax2.taximeter.messages.TariffColorResponse;
import com.gardaria.android.libutility.events.Event;
import com.gardaria.android.libutility.events.EventHandler;

/**
 * Hands each TariffColorResponse to every registered TariffColorResponseListener through onTariffColorResponse.
 */
public class TariffColorResponseReceivedEvent extends Event<TariffColorResponseListener, TariffColorResponse>
{
    public TariffColorResponseReceivedEvent()
    {
        super(new EventHandler<TariffColorResponseListener, TariffColorResponse>()
        {
            @Override
            public void Invoke(TariffColorResponseListener listener, Object sender, TariffColorResponse eventArgs)
            {
                listener.onTariffColorResponse(sender, eventArgs);
            }
        });
    }
}
