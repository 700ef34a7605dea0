package com.gardaria.android.libcomtax2.aitp.events;

import com.gardaria.android.libcomtax2.aitp.messages.OdometerResponse;
import com.gardaria.android.libutility.events.Event;
import com.gardaria.android.libutility.events.EventHandler;

/**
 * Hands each OdometerResponse to every registered OdometerResponseListener through onOdometerResponse.
 */
public class OdometerResponseReceivedEvent extends Event<OdometerResponseListener, OdometerResponse>
{
    public OdometerResponseReceivedEvent()
    {
        super(new EventHandler<OdometerResponseListener, OdometerResponse>()
        {
            @Override
            public void Invoke(OdometerResponseListener listener, Object sender, OdometerResponse eventArgs)
            {
                listener.onOdometerResponse(sender, eventArgs);
            }
        });
    }
}
