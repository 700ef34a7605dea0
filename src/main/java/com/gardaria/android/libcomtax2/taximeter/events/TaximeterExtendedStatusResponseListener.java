package com.gardaria.android.libcomtax2.taximeter.events;

import com.gardaria.android.libcomtax2.taximeter.messages.TaximeterExtendedStatusResponseBase;

/**
 * Called with each TaximeterExtendedStatusResponseBase and the manager that received it.
 */
public interface TaximeterExtendedStatusResponseListener
{
    public void onTaximeterExtendedStatusResponse(Object sender, TaximeterExtendedStatusResponseBase message);
}
