/*
 * Adapts Event to CanFwProgStatusReceived messages; its handler forwards each Invoke to the
 * listener's onCanFwProgStatus.
 */
package com.gardaria.android.libcomtax2.taximeter.events;

import com.gardaria.android.libcomtax2.taximeter.messages.CanFwProgStatusReceived;
import com.gardaria.android.libutility.events.Event;
import com.gardaria.android.libutility.events.EventHandler;

public class CanFwProgStatusReceivedEvent extends Event<CanFwProgStatusListener, CanFwProgStatusReceived>
{
    public CanFwProgStatusReceivedEvent()
    {
        // The handler is created for each instance and given to the Event constructor; sender and
        // message are passed on as received.
        super(new EventHandler<CanFwProgStatusListener, CanFwProgStatusReceived>()
        {
            @Override
            public void Invoke(CanFwProgStatusListener listener, Object sender, CanFwProgStatusReceived eventArgs)
            {
                listener.onCanFwProgStatus(sender, eventArgs);
            }
        });
    }
}
