/*
 * Event type binding OdometerResponse messages to OdometerResponseListener through a handler
 * supplied to the Event superclass.
 */
package com.gardaria.android.libcomtax2.taximeter.events;

import com.gardaria.android.libcomtax2.taximeter.messages.OdometerResponse;
import com.gardaria.android.libutility.events.Event;
import com.gardaria.android.libutility.events.EventHandler;

@SuppressWarnings("serial")
public class OdometerResponseReceivedEvent extends Event<OdometerResponseListener, OdometerResponse> {
    public OdometerResponseReceivedEvent() {
        super(new EventHandler<OdometerResponseListener, OdometerResponse>() {
            // The override annotation lets the compiler catch any drift between this method and
            // the Invoke signature in EventHandler.
            @Override
            public void Invoke(OdometerResponseListener listener, Object sender, OdometerResponse odometerResponse) {
                // Forwards the sender and response unchanged.
                listener.onOdometerResponse(sender, odometerResponse);
            }
        });
    }
}
