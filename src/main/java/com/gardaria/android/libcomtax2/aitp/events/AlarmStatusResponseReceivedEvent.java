package com.gardaria.android.libcomtax2.aitp.events;

import com.gardaria.android.libcomtax2.aitp.messages.AlarmStatusResponse;
import com.gardaria.android.libutility.events.Event;
import com.gardaria.android.libutility.events.EventHandler;

/**
 * Hands each AlarmStatusResponse to every registered AlarmStatusResponseListener through onAlarmStatusResponse.
 */
public class AlarmStatusResponseReceivedEvent extends Event<AlarmStatusResponseListener, AlarmStatusResponse>
{
    public AlarmStatusResponseReceivedEvent()
    {
        super(new EventHandler<AlarmStatusResponseListener, AlarmStatusResponse>()
        {
            @Override
            public void Invoke(AlarmStatusResponseListener listener, Object sender, AlarmStatusResponse eventArgs)
            {
                listener.onAlarmStatusResponse(sender, eventArgs);
            }
        });
    }
}
