/*
 * Typed event for MDTKeysEchoResponse messages, connecting them to MDTKeysEchoResponseListener
 * through a handler fixed at construction.
 */
package com.gardaria.android.libcomtax2.taximeter.events;

import com.gardaria.android.libcomtax2.taximeter.messages.MDTKeysEchoResponse;
import com.gardaria.android.libutility.events.Event;
import com.gardaria.android.libutility.events.EventHandler;

@SuppressWarnings("serial")
public class MDTKeysEchoResponseReceivedEvent extends Event<MDTKeysEchoResponseListener, MDTKeysEchoResponse> {
    public MDTKeysEchoResponseReceivedEvent() {
        super(new EventHandler<MDTKeysEchoResponseListener, MDTKeysEchoResponse>() {
            public void Invoke(MDTKeysEchoResponseListener listener, Object sender, MDTKeysEchoResponse e) {
                // Calls onMDTKeysEchoReponse, the name the listener interface declares, so both
                // must change together if either is renamed.
                listener.onMDTKeysEchoReponse(sender, e);
            }
        });
    }
}
