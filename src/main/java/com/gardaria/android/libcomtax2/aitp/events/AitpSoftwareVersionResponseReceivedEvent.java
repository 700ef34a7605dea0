package com.gardaria.android.libcomtax2.aitp.events;

import com.gardaria.android.libcomtax2.aitp.messages.AitpSoftwareVersionResponse;
import com.gardaria.android.libutility.events.Event;
import com.gardaria.android.libutility.events.EventHandler;

/**
 * Hands each AitpSoftwareVersionResponse to every registered AitpSoftwareVersionResponseListener through onAitpSoftwareVersionResponse.
 */
public class AitpSoftwareVersionResponseReceivedEvent extends Event<AitpSoftwareVersionResponseListener, AitpSoftwareVersionResponse>
{
    public AitpSoftwareVersionResponseReceivedEvent()
    {
        super(new EventHandler<AitpSoftwareVersionResponseListener, AitpSoftwareVersionResponse>()
        {
            @Override
            public void Invoke(AitpSoftwareVersionResponseListener listener, Object sender, AitpSoftwareVersionResponse eventArgs)
            {
                listener.onAitpSoftwareVersionResponse(sender, eventArgs);
            }
        });
    }
}
