package com.gardaria.android.libcomtax2.aitp.events;

import com.gardaria.android.libcomtax2.aitp.messages.CanFwProgStatusReceived;
import com.gardaria.android.libutility.events.Event;
import com.gardaria.android.libutility.events.EventHandler;

/**
 * Hands each CanFwProgStatusReceived to every registered CanFwProgStatusListener through onCanFwProgStatus.
 */
public class CanFwProgStatusReceivedEvent extends Event<CanFwProgStatusListener, CanFwProgStatusReceived>
{
    public CanFwProgStatusReceivedEvent()
    {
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
