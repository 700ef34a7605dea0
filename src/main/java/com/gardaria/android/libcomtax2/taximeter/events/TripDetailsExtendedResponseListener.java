package com.gardaria.android.libcomtax2.taximeter.events;

import com.gardaria.android.libcomtax2.taximeter.messages.TripDetailsExtendedResponse;

/**
 * Called with each TripDetailsExtendedResponse and the manager that received it.
 */
public interface TripDetailsExtendedResponseListener
{
    public void onTripDetailsExtendedResponse(Object sender, TripDetailsExtendedResponse message);
}
