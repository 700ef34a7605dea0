package com.gardaria.android.libcomtax2.aitp.events;

import com.gardaria.android.libcomtax2.aitp.messages.LightIntensityResponse;

/**
 * Called with each LightIntensityResponse and the manager that received it.
 */
public interface LightIntensityResponseListener
{
    public void onLightIntensityResponse(Object sender, LightIntensityResponse message);
}
