package com.gardaria.android.libcomtax2.aitp.events;

import com.gardaria.android.libcomtax2.aitp.messages.IOStatusResponse;
import com.gardaria.android.libutility.events.Event;
import com.gardaria.android.libutility.events.EventHandler;

/**
 * Hands each IOStatusResponse to every registered IOStatusResponseListener through onIOStatusResponse.
 */
public class IOStatusResponseReceivedEvent extends Event<IOStatusResponseListener, IOStatusResponse>
{
    public IOStatusResponseReceivedEvent()
    {
        super(new EventHandler<IOStatusResponseListener, IOStatusResponse>()
        {
            @Override
            public void Invoke(IOStatusResponseListener listener, Object sender, IOStatusResponse eventArgs)
            {
                listener.onIOStatusResponse(sender, eventArgs);
            }
        });
    }
}
