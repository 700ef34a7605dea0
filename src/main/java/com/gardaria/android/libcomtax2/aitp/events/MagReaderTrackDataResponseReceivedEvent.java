package com.gardaria.android.libcomtax2.aitp.events;

import com.gardaria.android.libcomtax2.aitp.messages.MagReaderTrackDataResponseBase;
import com.gardaria.android.libutility.events.Event;
import com.gardaria.android.libutility.events.EventHandler;

/**
 * Hands each MagReaderTrackDataResponseBase to every registered MagReaderTrackDataResponseListener through onMagReaderTrackDataResponse.
 */
public class MagReaderTrackDataResponseReceivedEvent extends Event<MagReaderTrackDataResponseListener, MagReaderTrackDataResponseBase>
{
    public MagReaderTrackDataResponseReceivedEvent()
    {
        super(new EventHandler<MagReaderTrackDataResponseListener, MagReaderTrackDataResponseBase>()
        {
            @Override
            public void Invoke(MagReaderTrackDataResponseListener listener, Object sender, MagReaderTrackDataResponseBase eventArgs)
            {
                listener.onMagReaderTrackDataResponse(sender, eventArgs);
            }
        });
    }
}
