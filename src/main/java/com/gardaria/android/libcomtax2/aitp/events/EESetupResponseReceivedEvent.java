package com.gardaria.android.libcomtax2.aitp.events;

import com.gardaria.android.libcomtax2.aitp.messages.EESetupResponse;
import com.gardaria.android.libutility.events.Event;
import com.gardaria.android.libutility.events.EventHandler;

/**
 * Hands each EESetupResponse to every registered EESetupResponseListener through onEESetupResponse.
 */
public class EESetupResponseReceivedEvent extends Event<EESetupResponseListener, EESetupResponse>
{
    public EESetupResponseReceivedEvent()
    {
        super(new EventHandler<EESetupResponseListener, EESetupResponse>()
        {
            @Override
            public void Invoke(EESetupResponseListener listener, Object sender, EESetupResponse eventArgs)
            {
                listener.onEESetupResponse(sender, eventArgs);
            }
        });
    }
}
