/*
 * Typed event for OdometerHDResponse messages, routed through a handler built in the constructor
 * to OdometerHDResponseListener.
 */
package com.gardaria.android.libcomtax2.taximeter.events;

import com.gardaria.android.libcomtax2.taximeter.messages.OdometerHDResponse;
import com.gardaria.android.libutility.events.Event;
import com.gardaria.android.libutility.events.EventHandler;

@SuppressWarnings("serial")
public class OdometerHDResponseReceivedEvent extends Event<OdometerHDResponseListener, OdometerHDResponse> {
    public OdometerHDResponseReceivedEvent() {
        super(new EventHandler<OdometerHDResponseListener, OdometerHDResponse>() {
            // The override annotation makes the compiler fail if this method stops matching the
            // Invoke declared by EventHandler.
            @Override
            public void Invoke(OdometerHDResponseListener listener, Object sender, OdometerHDResponse odometerHDResponse) {
                // Passes the sender and response straight through.
                listener.onOdometerHDResponse(sender, odometerHDResponse);
            }
        });
    }
}
