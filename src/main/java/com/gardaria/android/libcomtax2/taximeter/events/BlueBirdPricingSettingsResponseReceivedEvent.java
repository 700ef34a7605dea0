/*
 * Adapts Event to BlueBirdPricingSettingsResponse messages; the handler maps each Invoke onto
 * onBlueBirdPricingSettingsResponse of the given listener, with sender and message unchanged.
 */
package com.gardaria.android.libcomtax2.taximeter.events;

import com.gardaria.android.libcomtax2.taximeter.messages.BlueBirdPricingSettingsResponse;
import com.gardaria.android.libutility.events.Event;
import com.gardaria.android.libutility.events.EventHandler;

public class BlueBirdPricingSettingsResponseReceivedEvent extends Event<BlueBirdPricingSettingsResponseListener, BlueBirdPricingSettingsResponse>
{
    public BlueBirdPricingSettingsResponseReceivedEvent()
    {
        // Built once for each instance and handed to the Event constructor; its arguments are
        // forwarded without checks, so a null listener fails with NullPointerException at the
        // call.
        super(new EventHandler<BlueBirdPricingSettingsResponseListener, BlueBirdPricingSettingsResponse>()
        {
            @Override
            public void Invoke(BlueBirdPricingSettingsResponseListener listener, Object sender, BlueBirdPricingSettingsResponse eventArgs)
            {
                listener.onBlueBirdPricingSettingsResponse(sender, eventArgs);
            }
        });
    }
}
