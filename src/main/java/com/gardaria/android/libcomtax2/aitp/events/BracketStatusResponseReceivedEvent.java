package com.gardaria.android.libcomtax2.aitp.events;

import com.gardaria.android.libcomtax2.aitp.messages.BracketStatusResponse;
import com.gardaria.android.libutility.events.Event;
import com.gardaria.android.libutility.events.EventHandler;

/**
 * Hands each BracketStatusResponse to every registered BracketStatusResponseListener through onBracketStatusResponse.
 */
public class BracketStatusResponseReceivedEvent extends Event<BracketStatusResponseListener, BracketStatusResponse>
{
    public BracketStatusResponseReceivedEvent()
    {
        super(new EventHandler<BracketStatusResponseListener, BracketStatusResponse>()
        {
            @Override
            public void Invoke(BracketStatusResponseListener listener, Object sender, BracketStatusResponse eventArgs)
            {
                listener.onBracketStatusResponse(sender, eventArgs);
            }
        });
    }
}
