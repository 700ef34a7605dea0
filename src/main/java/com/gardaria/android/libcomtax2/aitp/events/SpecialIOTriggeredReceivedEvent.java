package com.gardaria.android.libcomtax2.aitp.events;

import com.gardaria.android.libcomtax2.aitp.messages.SpecialIOTriggered;
import com.gardaria.android.libutility.events.Event;
import com.gardaria.android.libutility.events.EventHandler;

/**
 * Hands each SpecialIOTriggered to every registered SpecialIOTriggeredListener through onSpecialIOTriggered.
 */
public class SpecialIOTriggeredReceivedEvent extends Event<SpecialIOTriggeredListener, SpecialIOTriggered>
{
    public SpecialIOTriggeredReceivedEvent()
    {
        super(new EventHandler<SpecialIOTriggeredListener, SpecialIOTriggered>()
        {
            @Override
            public void Invoke(SpecialIOTriggeredListener listener, Object sender, SpecialIOTriggered eventArgs)
            {
                listener.onSpecialIOTriggered(sender, eventArgs);
            }
        });
    }
}
