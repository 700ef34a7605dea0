package com.gardaria.android.libcomtax2.taximeter.events;

import com.gardaria.android.libcomtax2.taximeter.messages.PauseDataResponse;
import com.gardaria.android.libutility.events.Event;
import com.gardaria.android.libutility.events.EventHandler;

/**
 * Hands each PauseDataResponse to every registered PauseDataResponseListener through onPauseDataResponse.
 */
public class PauseDataResponseReceivedEvent extends Event<PauseDataResponseListener, PauseDataResponse>
{
    public PauseDataResponseReceivedEvent()
    {
        super(new EventHandler<PauseDataResponseListener, PauseDataResponse>()
        {
            @Override
            public void Invoke(PauseDataResponseListener listener, Object sender, PauseDataResponse eventArgs)
            {
                listener.onPauseDataResponse(sender, eventArgs);
            }
        });
    }
}
