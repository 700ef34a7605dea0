package com.gardaria.android.libcomtax2.taximeter.events;

import com.gardaria.android.libcomtax2.taximeter.messages.TariffsArrayResponse;

/**
 * Called with each TariffsArrayResponse and the manager that received it.
 */
public interface TariffsArrayResponseListener
{
    public void onTariffsArrayResponse(Object sender, TariffsArrayResponse message);
}
