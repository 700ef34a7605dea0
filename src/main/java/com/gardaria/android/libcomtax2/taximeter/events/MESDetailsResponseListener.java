/*
 * Callback contract for receiving each MESDetailsResponse together with its sender.
 */
package com.gardaria.android.libcomtax2.taximeter.events;

import com.gardaria.android.libcomtax2.taximeter.messages.MESDetailsResponse;

public interface MESDetailsResponseListener {
    void onMESDetailsResponse(Object sender, MESDetailsResponse mesDetailsResponse);
}
