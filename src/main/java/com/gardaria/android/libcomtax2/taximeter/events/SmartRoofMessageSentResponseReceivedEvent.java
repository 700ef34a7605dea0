package com.gardaria.android.libcomtax2.taximeter.events;

import com.gardaria.android.libcomtax2.taximeter.messages.SmartRoofMessageSentResponse;
import com.gardaria.android.libutility.events.Event;
import com.gardaria.android.libutility.events.EventHandler;

/**
 * Hands each SmartRoofMessageSentResponse to every registered SmartRoofMessageSentResponseListener through onSmartRoofMessageSentResponse.
 */
public class SmartRoofMessageSentResponseReceivedEvent extends Event<SmartRoofMessageSentResponseListener, SmartRoofMessageSentResponse>
{
    public SmartRoofMessageSentResponseReceivedEvent()
    {
        super(new EventHandler<SmartRoofMessageSentResponseListener, SmartRoofMessageSentResponse>()
        {
            @Override
            public void Invoke(SmartRoofMessageSentResponseListener listener, Object sender, SmartRoofMessageSentResponse eventArgs)
            {
                listener.onSmartRoofMessageSentResponse(sender, eventArgs);
            }
        });
    }
}
