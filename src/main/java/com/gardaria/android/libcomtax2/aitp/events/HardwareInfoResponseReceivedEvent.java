package com.gardaria.android.libcomtax2.aitp.events;

import com.gardaria.android.libcomtax2.aitp.messages.HardwareInfoResponse;
import com.gardaria.android.libutility.events.Event;
import com.gardaria.android.libutility.events.EventHandler;

/**
 * Hands each HardwareInfoResponse to every registered HardwareInfoResponseListener through onHardwareInfoResponse.
 */
public class HardwareInfoResponseReceivedEvent extends Event<HardwareInfoResponseListener, HardwareInfoResponse>
{
    public HardwareInfoResponseReceivedEvent()
    {
        super(new EventHandler<HardwareInfoResponseListener, HardwareInfoResponse>()
        {
            @Override
            public void Invoke(HardwareInfoResponseListener listener, Object sender, HardwareInfoResponse eventArgs)
            {
                listener.onHardwareInfoResponse(sender, eventArgs);
            }
        });
    }
}
