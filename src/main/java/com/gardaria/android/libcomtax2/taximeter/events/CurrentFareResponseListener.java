/*
 * Callback that receives a CurrentFareResponse message and its sender.
 */
package com.gardaria.android.libcomtax2.taximeter.events;

import com.gardaria.android.libcomtax2.taximeter.messages.CurrentFareResponse;

public interface CurrentFareResponseListener
{
    public void onCurrentFareResponse(Object sender, CurrentFareResponse message);
}
