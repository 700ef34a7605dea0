/*
 * Callback contract for code that handles each OnCallStatusClearResponse together with the object
 * that sent it.
 */
package com.gardaria.android.libcomtax2.taximeter.events;

import com.gardaria.android.libcomtax2.taximeter.messages.OnCallStatusClearResponse;

public interface OnCallStatusClearResponseListener {
    void onOnCallStatusClearResponse(Object sender, OnCallStatusClearResponse onCallStatusClearResponse);
}
