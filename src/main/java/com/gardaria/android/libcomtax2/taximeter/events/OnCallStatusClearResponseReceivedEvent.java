/*
 * Event wrapper for OnCallStatusClearResponse messages, whose constructor installs the handler
 * that routes them to OnCallStatusClearResponseListener.
 */
package com.gardaria.android.libcomtax2.taximeter.events;

import com.gardaria.android.libcomtax2.taximeter.messages.OnCallStatusClearResponse;
import com.gardaria.android.libutility.events.Event;
import com.gardaria.android.libutility.events.EventHandler;

/**
 * Suppresses the compiler's missing serialVersionUID warning for this subclass.
 */
@SuppressWarnings("serial")
public class OnCallStatusClearResponseReceivedEvent extends Event<OnCallStatusClearResponseListener, OnCallStatusClearResponse> {
    public OnCallStatusClearResponseReceivedEvent() {
        super(new EventHandler<OnCallStatusClearResponseListener, OnCallStatusClearResponse>() {
            public void Invoke(OnCallStatusClearResponseListener listener, Object sender, OnCallStatusClearResponse e) {
                // Forwards the sender and response unchanged to onOnCallStatusClearResponse.
                listener.onOnCallStatusClearResponse(sender, e);
            }
        });
    }
}
