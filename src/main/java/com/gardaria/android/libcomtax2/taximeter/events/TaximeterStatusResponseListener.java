package com.gardaria.android.libcomtax2.taximeter.events;

import com.gardaria.android.libcomtax2.taximeter.messages.TaximeterStatusResponse;

/**
 * Called with each TaximeterStatusResponse and the manager that received it.
 */
public interface TaximeterStatusResponseListener
{
    public void onTaximeterStatusResponse(Object sender, TaximeterStatusResponse message);
}
