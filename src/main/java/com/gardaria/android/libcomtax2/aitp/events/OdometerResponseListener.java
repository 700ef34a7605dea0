package com.gardaria.android.libcomtax2.aitp.events;

import com.gardaria.android.libcomtax2.aitp.messages.OdometerResponse;

/**
 * Called with each OdometerResponse and the manager that received it.
 */
public interface OdometerResponseListener
{
    public void onOdometerResponse(Object sender, OdometerResponse message);
}
