/*
 * Typed event for MIDTaximeterDisplayPressedResponse messages, where the anonymous handler given
 * to the superclass maps each delivery onto the single listener callback.
 */
package com.gardaria.android.libcomtax2.taximeter.events;

import com.gardaria.android.libcomtax2.taximeter.messages.MIDTaximeterDisplayPressedResponse;
import com.gardaria.android.libutility.events.Event;
import com.gardaria.android.libutility.events.EventHandler;

@SuppressWarnings("serial")
public class MIDTaximeterDisplayPressedResponseReceivedEvent extends Event<MIDTaximeterDisplayPressedResponseListener, MIDTaximeterDisplayPressedResponse> {
    public MIDTaximeterDisplayPressedResponseReceivedEvent() {
        super(new EventHandler<MIDTaximeterDisplayPressedResponseListener, MIDTaximeterDisplayPressedResponse>() {
            public void Invoke(MIDTaximeterDisplayPressedResponseListener listener, Object sender, MIDTaximeterDisplayPressedResponse e) {
                // The sender and response reach onMIDTaximeterDisplayPressedResponse as they were
                // passed to Invoke, with no copy, so any change a listener makes to the response
                // is made to the very object Invoke received.
                listener.onMIDTaximeterDisplayPressedResponse(sender, e);
            }
        });
    }
}
