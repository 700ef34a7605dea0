/*
 * Typed event for FullShiftDetailsResponse messages, whose constructor fixes the handler that maps
 * a delivery onto the listener's single callback.
 */
package com.gardaria.android.libcomtax2.taximeter.events;

import com.gardaria.android.libcomtax2.taximeter.messages.FullShiftDetailsResponse;
import com.gardaria.android.libutility.events.Event;
import com.gardaria.android.libutility.events.EventHandler;

@SuppressWarnings("serial")
public class FullShiftDetailsResponseReceivedEvent extends Event<FullShiftDetailsResponseListener, FullShiftDetailsResponse> {
    public FullShiftDetailsResponseReceivedEvent() {
        super(new EventHandler<FullShiftDetailsResponseListener, FullShiftDetailsResponse>() {
            // The sender and response pass straight through to onFullShiftDetailsResponse with no
            // checks, so a null payload reaches the listener as it is.
            public void Invoke(FullShiftDetailsResponseListener listener, Object sender, FullShiftDetailsResponse e) {
                listener.onFullShiftDetailsResponse(sender, e);
            }
        });
    }
}
