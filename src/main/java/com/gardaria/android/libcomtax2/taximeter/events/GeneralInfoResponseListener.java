/*
 * Callback contract that receives each GeneralInfoResponse and the object that raised it.
 */
package com.gardaria.android.libcomtax2.taximeter.events;

import com.gardaria.android.libcomtax2.taximeter.messages.GeneralInfoResponse;

public interface GeneralInfoResponseListener {
    void onGeneralInfoResponse(Object sender, GeneralInfoResponse generalInfoResponse);
}
