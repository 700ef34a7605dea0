/*
 * Callback for a CanFwVersionResponse message, passed in with the sender object.
 */
package com.gardaria.android.libcomtax2.taximeter.events;

import com.gardaria.android.libcomtax2.taximeter.messages.CanFwVersionResponse;

public interface CanFwVersionResponseListener
{
    void onCanFwVersionResponse(Object sender, CanFwVersionResponse message);
}
