package com.gardaria.android.libcomtax2.taximeter.events;

import com.gardaria.android.libcomtax2.taximeter.messages.PowerOffRecordResponse;
import com.gardaria.android.libutility.events.Event;
import com.gardaria.android.libutility.events.EventHandler;

/**
 * Hands each PowerOffRecordResponse to every registered PowerOffRecordResponseListener through onPowerOffRecordResponse.
 */
public class PowerOffRecordResponseReceivedEvent extends Event<PowerOffRecordResponseListener, PowerOffRecordResponse>
{
    public PowerOffRecordResponseReceivedEvent()
    {
        super(new EventHandler<PowerOffRecordResponseListener, PowerOffRecordResponse>()
        {
            @Override
            public void Invoke(PowerOffRecordResponseListener listener, Object sender, PowerOffRecordResponse eventArgs)
            {
                listener.onPowerOffRecordResponse(sender, eventArgs);
            }
        });
    }
}
