/*
 * Callback that UpsStatusResponseReceivedEvent calls with the sender and the received UPS status
 * response.
 */
package com.gardaria.android.libcomtax2.aitp.events;

import com.gardaria.android.libcomtax2.aitp.messages.UpsStatusResponse;

public interface UpsStatusResponseListener {
    void onUpsStatusResponse(Object sender, UpsStatusResponse event);

}
