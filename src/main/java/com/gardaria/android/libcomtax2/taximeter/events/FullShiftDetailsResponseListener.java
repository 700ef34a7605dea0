/*
 * Callback contract for code that wants each FullShiftDetailsResponse along with the object that
 * sent it.
 */
package com.gardaria.android.libcomtax2.taximeter.events;

import com.gardaria.android.libcomtax2.taximeter.messages.FullShiftDetailsResponse;

public interface FullShiftDetailsResponseListener {
    void onFullShiftDetailsResponse(Object sender, FullShiftDetailsResponse fullShiftDetailsResponse);
}
