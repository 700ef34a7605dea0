/*
 * Typed event for incoming GPSInfoRequest messages, where the handler passed to the superclass
 * routes each one to GPSInfoRequestReceivedListener.
 */
package com.gardaria.android.libcomtax2.taximeter.events;

import com.gardaria.android.libcomtax2.taximeter.messages.GPSInfoRequest;
import com.gardaria.android.libutility.events.Event;
import com.gardaria.android.libutility.events.EventHandler;

@SuppressWarnings("serial")
public class GPSInfoRequestReceivedEvent extends Event<GPSInfoRequestReceivedListener, GPSInfoRequest> {
    public GPSInfoRequestReceivedEvent() {
        super(new EventHandler<GPSInfoRequestReceivedListener, GPSInfoRequest>() {
            public void Invoke(GPSInfoRequestReceivedListener listener, Object sender, GPSInfoRequest e) {
                // Calls onGPSInfoRequestReceived with the sender and request exactly as Invoke
                // received them.
                listener.onGPSInfoRequestReceived(sender, e);
            }
        });
    }
}
