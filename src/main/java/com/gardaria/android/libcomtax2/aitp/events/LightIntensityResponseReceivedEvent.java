package com.gardaria.android.libcomtax2.aitp.events;

import com.gardaria.android.libcomtax2.aitp.messages.LightIntensityResponse;
import com.gardaria.android.libutility.events.Event;
import com.gardaria.android.libutility.events.EventHandler;

/**
 * Hands each LightIntensityResponse to every registered LightIntensityResponseListener through onLightIntensityResponse.
 */
public class LightIntensityResponseReceivedEvent extends Event<LightIntensityResponseListener, LightIntensityResponse>
{
    public LightIntensityResponseReceivedEvent()
    {
        super(new EventHandler<LightIntensityResponseListener, LightIntensityResponse>()
        {
            @Override
            public void Invoke(LightIntensityResponseListener listener, Object sender, LightIntensityResponse eventArgs)
            {
                listener.onLightIntensityResponse(sender, eventArgs);
            }
        });
    }
}
