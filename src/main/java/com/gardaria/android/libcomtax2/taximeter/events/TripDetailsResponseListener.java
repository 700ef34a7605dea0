package com.gardaria.android.libcomtax2.taximeter.events;

import com.gardaria.android.libcomtax2.taximeter.messages.TripDetailsResponse;

/**
 * Called with each TripDetailsResponse and the manager that received it.
 */
public interface TripDetailsResponseListener
{
    public void onTripDetailsResponse(Object sender, TripDetailsResponse message);
}
