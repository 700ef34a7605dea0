package com.gardaria.android.libcomtax2.aitp.events;

import com.gardaria.android.libcomtax2.aitp.messages.MagReaderErrorResponse;
import com.gardaria.android.libutility.events.Event;
import com.gardaria.android.libutility.events.EventHandler;

/**
 * Hands each MagReaderErrorResponse to every registered MagReaderErrorResponseListener through onMagReaderErrorResponse.
 */
public class MagReaderErrorResponseReceivedEvent extends Event<MagReaderErrorResponseListener, MagReaderErrorResponse>
{
    public MagReaderErrorResponseReceivedEvent()
    {
        super(new EventHandler<MagReaderErrorResponseListener, MagReaderErrorResponse>()
        {
            @Override
            public void Invoke(MagReaderErrorResponseListener listener, Object sender, MagReaderErrorResponse eventArgs)
            {
                listener.onMagReaderErrorResponse(sender, eventArgs);
            }
        });
    }
}
