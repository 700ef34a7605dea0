package com.gardaria.android.libcomtax2.aitp.events;

import com.gardaria.android.libcomtax2.aitp.messages.BTStatusResponse;
import com.gardaria.android.libutility.events.Event;
import com.gardaria.android.libutility.events.EventHandler;

/**
 * Hands each BTStatusResponse to every registered BTStatusResponseListener through onBTStatusResponse.
 */
public class BTStatusResponseReceivedEvent extends Event<BTStatusResponseListener, BTStatusResponse>
{
    public BTStatusResponseReceivedEvent()
    {
        super(new EventHandler<BTStatusResponseListener, BTStatusResponse>()
        {
            @Override
            public void Invoke(BTStatusResponseListener listener, Object sender, BTStatusResponse eventArgs)
            {
                listener.onBTStatusResponse(sender, eventArgs);
            }
        });
    }
}
