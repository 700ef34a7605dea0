/*
 * Callback that receives a ForfaitTripDynamicResponse message with the object that sent it.
 */
package com.gardaria.android.libcomtax2.taximeter.events;

import com.gardaria.android.libcomtax2.taximeter.messages.ForfaitTripDynamicResponse;

public interface ForfaitTripDynamicResponseListener
{
    void onForfaitTripDynamicResponse(Object sender, ForfaitTripDynamicResponse message);
}
