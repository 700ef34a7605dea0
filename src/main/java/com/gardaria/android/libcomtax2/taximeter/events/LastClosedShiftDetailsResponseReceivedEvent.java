/*
 * Typed event for LastClosedShiftDetailsResponse messages, where the anonymous handler built in
 * the constructor maps each delivery onto the listener's one callback.
 */
package com.gardaria.android.libcomtax2.taximeter.events;

import com.gardaria.android.libcomtax2.taximeter.messages.LastClosedShiftDetailsResponse;
import com.gardaria.android.libutility.events.Event;
import com.gardaria.android.libutility.events.EventHandler;

@SuppressWarnings("serial")
public class LastClosedShiftDetailsResponseReceivedEvent extends Event<LastClosedShiftDetailsResponseListener, LastClosedShiftDetailsResponse> {
    public LastClosedShiftDetailsResponseReceivedEvent() {
        super(new EventHandler<LastClosedShiftDetailsResponseListener, LastClosedShiftDetailsResponse>() {
            public void Invoke(LastClosedShiftDetailsResponseListener listener, Object sender, LastClosedShiftDetailsResponse e) {
                // The sender and response arrive at onLastClosedShiftDetailsResponse untouched, so
                // the listener must handle whatever values the message carries.
                listener.onLastClosedShiftDetailsResponse(sender, e);
            }
        });
    }
}
