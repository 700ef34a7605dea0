package com.gardaria.android.libcomtax2.aitp.events;

import com.gardaria.android.libcomtax2.aitp.messages.KLineDataResponse;

/**
 * Called with each KLineDataResponse and the manager that received it.
 */
public interface KLineDataResponseListener
{
    public void onKLineDataResponse(Object sender, KLineDataResponse message);
}
