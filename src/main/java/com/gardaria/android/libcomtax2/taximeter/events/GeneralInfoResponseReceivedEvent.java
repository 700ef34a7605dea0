/*
 * Event wrapper for GeneralInfoResponse messages, whose constructor installs the handler that
 * forwards them to GeneralInfoResponseListener.
 */
package com.gardaria.android.libcomtax2.taximeter.events;

import com.gardaria.android.libcomtax2.taximeter.messages.GeneralInfoResponse;
import com.gardaria.android.libutility.events.Event;
import com.gardaria.android.libutility.events.EventHandler;

@SuppressWarnings("serial")
public class GeneralInfoResponseReceivedEvent  extends Event<GeneralInfoResponseListener, GeneralInfoResponse> {
    public GeneralInfoResponseReceivedEvent() {
        super(new EventHandler<GeneralInfoResponseListener, GeneralInfoResponse>() {
            public void Invoke(GeneralInfoResponseListener listener, Object sender, GeneralInfoResponse e) {
                // Forwards the sender and response unchanged, so the listener sees exactly what
                // the payload holds, null included.
                listener.onGeneralInfoResponse(sender, e);
            }
        });
    }
}
