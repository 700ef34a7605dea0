package com.gardaria.android.libcomtax2.taximeter.events;

import com.gardaria.android.libcomtax2.taximeter.messages.TripDetailsExtendedResponse;
import com.gardaria.android.libutility.events.Event;
import com.gardaria.android.libutility.events.EventHandler;

/**
 * Hands each TripDetailsExtendedResponse to every registered TripDetailsExtendedResponseListener through onTripDetailsExtendedResponse.
 */
public class TripDetailsExtendedResponseReceivedEvent extends Event<TripDetailsExtendedResponseListener, TripDetailsExtendedResponse>
{
    public TripDetailsExtendedResponseReceivedEvent()
    {
        super(new EventHandler<TripDetailsExtendedResponseListener, TripDetailsExtendedResponse>()
        {
            @Override
            public void Invoke(TripDetailsExtendedResponseListener listener, Object sender, TripDetailsExtendedResponse eventArgs)
            {
                listener.onTripDetailsExtendedResponse(sender, eventArgs);
            }
        });
    }
}
