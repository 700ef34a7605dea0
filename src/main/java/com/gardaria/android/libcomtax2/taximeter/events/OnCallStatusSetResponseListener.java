/*
 * Callback contract that receives each OnCallStatusSetResponse along with the object that sent it.
 */
package com.gardaria.android.libcomtax2.taximeter.events;

import com.gardaria.android.libcomtax2.taximeter.messages.OnCallStatusSetResponse;

public interface OnCallStatusSetResponseListener {
    void onOnCallStatusSetResponse(Object sender, OnCallStatusSetResponse onCallStatusSetResponse);
}
