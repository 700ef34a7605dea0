package com.gardaria.android.libcomtax2.taximeter.events;

import com.gardaria.android.libcomtax2.taximeter.messages.TamperRecordResponse;
import com.gardaria.android.libutility.events.Event;
import com.gardaria.android.libutility.events.EventHandler;

/**
 * Hands each TamperRecordResponse to every registered TamperRecordResponseListener through onTamperRecordResponse.
 */
public class TamperRecordResponseReceivedEvent extends Event<TamperRecordResponseListener, TamperRecordResponse>
{
    public TamperRecordResponseReceivedEvent()
    {
        super(new EventHandler<TamperRecordResponseListener, TamperRecordResponse>()
        {
            @Override
            public void Invoke(TamperRecordResponseListener listener, Object sender, TamperRecordResponse eventArgs)
            {
                listener.onTamperRecordResponse(sender, eventArgs);
            }
        });
    }
}
