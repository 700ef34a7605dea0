/*
 * Typed event for taximeter pulse output light responses. The anonymous handler supplied to the
 * Event base is the only link between a generic dispatch and the listener's
 * onTaximeterPulseOutputLightResponse method.
 */
package com.gardaria.android.libcomtax2.aitp.events;

import com.gardaria.android.libcomtax2.aitp.messages.TaximeterPulseOutputLightResponse;
import com.gardaria.android.libutility.events.Event;
import com.gardaria.android.libutility.events.EventHandler;

public class TaximeterPulseOutputLightResponseReceivedEvent extends Event<TaximeterPulseOutputLightResponseListener, TaximeterPulseOutputLightResponse>
{
    public TaximeterPulseOutputLightResponseReceivedEvent()
    {
        super(new EventHandler<TaximeterPulseOutputLightResponseListener, TaximeterPulseOutputLightResponse>() {
            @Override
            public void Invoke(TaximeterPulseOutputLightResponseListener listener, Object sender, TaximeterPulseOutputLightResponse parameter) {
                // Sender and response reach the listener unchanged; the handler does no checks or
                // conversion of its own.
                listener.onTaximeterPulseOutputLightResponse(sender, parameter);
            }
        });
    }
}
