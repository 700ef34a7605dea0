/*
 * Callback contract for code that handles each MESExtendedInfoResponse and the object that sent
 * it.
 */
package com.gardaria.android.libcomtax2.taximeter.events;

import com.gardaria.android.libcomtax2.taximeter.messages.MESExtendedInfoResponse;

public interface MESExtendedInfoResponseListener {
    void onMESExtendedInfoResponse(Object sender, MESExtendedInfoResponse MESExtendedInfoResponse);
}
