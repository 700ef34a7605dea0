/*
 * Callback for a BlueBirdPricingSettingsResponse message, called with the message and its sender.
 */
package com.gardaria.android.libcomtax2.taximeter.events;

import com.gardaria.android.libcomtax2.taximeter.messages.BlueBirdPricingSettingsResponse;

public interface BlueBirdPricingSettingsResponseListener
{
    void onBlueBirdPricingSettingsResponse(Object sender, BlueBirdPricingSettingsResponse message);
}
