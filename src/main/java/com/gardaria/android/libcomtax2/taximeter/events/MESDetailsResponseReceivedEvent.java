/*
 * Event wrapper for MESDetailsResponse messages, whose constructor supplies the handler that
 * routes them to MESDetailsResponseListener.
 */
package com.gardaria.android.libcomtax2.taximeter.events;

import com.gardaria.android.libcomtax2.taximeter.messages.MESDetailsResponse;
import com.gardaria.android.libutility.events.Event;
import com.gardaria.android.libutility.events.EventHandler;

@SuppressWarnings("serial")
public class MESDetailsResponseReceivedEvent extends Event<MESDetailsResponseListener, MESDetailsResponse> {
    public MESDetailsResponseReceivedEvent() {
        super(new EventHandler<MESDetailsResponseListener, MESDetailsResponse>() {
            public void Invoke(MESDetailsResponseListener listener, Object sender, MESDetailsResponse e) {
                // Passes the sender and response through unchanged, with no filtering or
                // conversion, so any checking belongs in the listener.
                listener.onMESDetailsResponse(sender, e);
            }
        });
    }
}
