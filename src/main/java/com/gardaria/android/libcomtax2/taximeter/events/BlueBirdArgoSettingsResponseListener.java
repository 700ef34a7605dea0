/*
 * Callback for a BlueBirdArgoSettingsResponse message, which it receives along with the object
 * that sent it.
 */
package com.gardaria.android.libcomtax2.taximeter.events;

import com.gardaria.android.libcomtax2.taximeter.messages.BlueBirdArgoSettingsResponse;

public interface BlueBirdArgoSettingsResponseListener
{
    void onBlueBirdArgoSettingsResponse(Object sender, BlueBirdArgoSettingsResponse message);
}
