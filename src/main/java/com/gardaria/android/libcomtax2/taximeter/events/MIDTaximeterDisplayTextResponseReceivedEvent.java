/*
 * Event wrapper for MIDTaximeterDisplayTextResponse messages, whose constructor installs the
 * handler that routes them to MIDTaximeterDisplayTextResponseListener.
 */
package com.gardaria.android.libcomtax2.taximeter.events;

import com.gardaria.android.libcomtax2.taximeter.messages.MIDTaximeterDisplayTextResponse;
import com.gardaria.android.libutility.events.Event;
import com.gardaria.android.libutility.events.EventHandler;

/**
 * Suppresses the missing serialVersionUID warning that the compiler raises for this subclass.
 */
@SuppressWarnings("serial")
public class MIDTaximeterDisplayTextResponseReceivedEvent extends Event<MIDTaximeterDisplayTextResponseListener, MIDTaximeterDisplayTextResponse> {
    public MIDTaximeterDisplayTextResponseReceivedEvent() {
        super(new EventHandler<MIDTaximeterDisplayTextResponseListener, MIDTaximeterDisplayTextResponse>() {
            public void Invoke(MIDTaximeterDisplayTextResponseListener listener, Object sender, MIDTaximeterDisplayTextResponse e) {
                // Forwards the sender and response unchanged to onMIDTaximeterDisplayTextResponse.
                listener.onMIDTaximeterDisplayTextResponse(sender, e);
            }
        });
    }
}
