/*
 * Callback contract for code that consumes each LastClosedShiftDetailsResponse together with the
 * object that sent it.
 */
package com.gardaria.android.libcomtax2.taximeter.events;

import com.gardaria.android.libcomtax2.taximeter.messages.LastClosedShiftDetailsResponse;

public interface LastClosedShiftDetailsResponseListener {
    void onLastClosedShiftDetailsResponse(Object sender, LastClosedShiftDetailsResponse lastClosedShiftDetailsResponse);
}
