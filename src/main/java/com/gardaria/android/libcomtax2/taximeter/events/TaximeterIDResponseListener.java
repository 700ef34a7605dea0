package com.gardaria.android.libcomtax2.taximeter.events;

import com.gardaria.android.libcomtax2.taximeter.messages.TaximeterIDResponse;

/**
 * Called with each TaximeterIDResponse and the manager that received it.
 */
public interface TaximeterIDResponseListener
{
    public void onTaximeterIDResponse(Object sender, TaximeterIDResponse message);
}
