package com.gardaria.android.libcomtax2.aitp.events;

import com.gardaria.android.libcomtax2.aitp.messages.BTProgFeedbackReceived;
import com.gardaria.android.libutility.events.Event;
import com.gardaria.android.libutility.events.EventHandler;

/**
 * Hands each BTProgFeedbackReceived to every registered BTProgFeedbackListener through onBTProgFeedbackReceived.
 */
public class BTProgFeedbackReceivedEvent extends Event<BTProgFeedbackListener, BTProgFeedbackReceived>
{
    public BTProgFeedbackReceivedEvent()
    {
        super(new EventHandler<BTProgFeedbackListener, BTProgFeedbackReceived>()
        {
            @Override
            public void Invoke(BTProgFeedbackListener listener, Object sender, BTProgFeedbackReceived eventArgs)
            {
                listener.onBTProgFeedbackReceived(sender, eventArgs);
            }
        });
    }
}
