/*
 * Callback that TaximeterIOStatusResponseReceivedEvent calls with the sender and the received
 * taximeter IO status response.
 */
package com.gardaria.android.libcomtax2.aitp.events;

import com.gardaria.android.libcomtax2.aitp.messages.TaximeterIOStatusResponse;

public interface TaximeterIOStatusResponseListener {
    public void onTaximeterIOStatusResponse(Object sender, TaximeterIOStatusResponse event);
}
