package com.gardaria.android.libcomtax2.taximeter.events;

import com.gardaria.android.libcomtax2.taximeter.messages.TaximeterExtendedStatusTSEResponse;

/**
 * Called with each TaximeterExtendedStatusTSEResponse and the manager that received it.
 */
public interface TaximeterExtendedStatusTSEResponseListener
{
    public void onTaximeterExtendedStatusTSEResponse(Object sender, TaximeterExtendedStatusTSEResponse message);
}
