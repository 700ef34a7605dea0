package com.gardaria.android.libcomtax2.taximeter.events;

import com.gardaria.android.libcomtax2.taximeter.messages.TripDetailsResponse;
import com.gardaria.android.libutility.events.Event;
import com.gardaria.android.libutility.events.EventHandler;

/**
 * Hands each TripDetailsResponse to every registered TripDetailsResponseListener through onTripDetailsResponse.
 */
public class TripDetailsResponseReceivedEvent extends Event<TripDetailsResponseListener, TripDetailsResponse>
{
    public TripDetailsResponseReceivedEvent()
    {
        super(new EventHandler<TripDetailsResponseListener, TripDetailsResponse>()
        {
            @Override
            public void Invoke(TripDetailsResponseListener listener, Object sender, TripDetailsResponse eventArgs)
            {
                listener.onTripDetailsResponse(sender, eventArgs);
            }
        });
    }
}
