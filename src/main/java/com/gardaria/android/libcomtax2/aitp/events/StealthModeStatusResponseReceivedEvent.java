/*
 * Typed event for stealth mode status responses. The handler given to the Event base turns each
 * generic dispatch into a call on the listener's onStealthModeStatusResponse method.
 */
package com.gardaria.android.libcomtax2.aitp.events;

import com.gardaria.android.libcomtax2.aitp.messages.StealthModeStatusResponse;
import com.gardaria.android.libutility.events.Event;
import com.gardaria.android.libutility.events.EventHandler;

public class StealthModeStatusResponseReceivedEvent extends Event<StealthModeStatusResponseListener, StealthModeStatusResponse>
{
    public StealthModeStatusResponseReceivedEvent()
    {
        super(new EventHandler<StealthModeStatusResponseListener, StealthModeStatusResponse>()
        {
            @Override
            public void Invoke(StealthModeStatusResponseListener listener, Object sender, StealthModeStatusResponse parameter)
            {
                // Sender and response are passed through unchanged, so listeners get exactly the
                // reference that was fired.
                listener.onStealthModeStatusResponse(sender, parameter);
            }
        });
    }
}
