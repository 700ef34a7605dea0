/*
 * Wraps ForfaitTripDynamicResponse messages in a typed event whose handler routes each delivery to
 * a ForfaitTripDynamicResponseListener.
 */
package com.gardaria.android.libcomtax2.taximeter.events;

import com.gardaria.android.libcomtax2.taximeter.messages.ForfaitTripDynamicResponse;
import com.gardaria.android.libutility.events.Event;
import com.gardaria.android.libutility.events.EventHandler;

@SuppressWarnings("serial")
public class ForfaitTripDynamicResponseReceivedEvent extends Event<ForfaitTripDynamicResponseListener, ForfaitTripDynamicResponse> {
    public ForfaitTripDynamicResponseReceivedEvent() {
        super(new EventHandler<ForfaitTripDynamicResponseListener, ForfaitTripDynamicResponse>() {
            // Invoke forwards the sender and the response unchanged to
            // onForfaitTripDynamicResponse, with no filtering or copying of its own.
            public void Invoke(ForfaitTripDynamicResponseListener listener, Object sender, ForfaitTripDynamicResponse e) {
                listener.onForfaitTripDynamicResponse(sender, e);
            }
        });
    }
}
