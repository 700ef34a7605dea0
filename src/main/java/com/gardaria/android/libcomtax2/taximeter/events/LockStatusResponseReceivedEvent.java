/*
 * Event type binding LockStatusResponse messages to LockStatusResponseListener through a handler
 * passed to the Event superclass.
 */
package com.gardaria.android.libcomtax2.taximeter.events;

import com.gardaria.android.libcomtax2.taximeter.messages.LockStatusResponse;
import com.gardaria.android.libutility.events.Event;
import com.gardaria.android.libutility.events.EventHandler;

@SuppressWarnings("serial")
public class LockStatusResponseReceivedEvent extends Event<LockStatusResponseListener, LockStatusResponse> {
    public LockStatusResponseReceivedEvent() {
        super(new EventHandler<LockStatusResponseListener, LockStatusResponse>() {
            public void Invoke(LockStatusResponseListener listener, Object sender, LockStatusResponse e) {
                // Forwards the sender and status response exactly as given, keeping no state
                // between calls.
                listener.onLockStatusResponse(sender, e);
            }
        });
    }
}
