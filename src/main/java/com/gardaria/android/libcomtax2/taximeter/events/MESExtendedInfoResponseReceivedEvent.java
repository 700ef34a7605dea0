/*
 * Typed event for MESExtendedInfoResponse messages, dispatched through a handler built in the
 * constructor to MESExtendedInfoResponseListener implementations.
 */
package com.gardaria.android.libcomtax2.taximeter.events;

import com.gardaria.android.libcomtax2.taximeter.messages.MESExtendedInfoResponse;
import com.gardaria.android.libutility.events.Event;
import com.gardaria.android.libutility.events.EventHandler;

/**
 * Suppresses the compiler's missing serialVersionUID warning for this subclass.
 */
@SuppressWarnings("serial")
public class MESExtendedInfoResponseReceivedEvent extends Event<MESExtendedInfoResponseListener, MESExtendedInfoResponse> {
    public MESExtendedInfoResponseReceivedEvent() {
        super(new EventHandler<MESExtendedInfoResponseListener, MESExtendedInfoResponse>() {
            public void Invoke(MESExtendedInfoResponseListener listener, Object sender, MESExtendedInfoResponse e) {
                // Forwards the sender and response untouched to onMESExtendedInfoResponse.
                listener.onMESExtendedInfoResponse(sender, e);
            }
        });
    }
}
