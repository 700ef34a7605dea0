package com.gardaria.android.libcomtax2.taximeter.events;

import com.gardaria.android.libcomtax2.taximeter.messages.TIMShiftReportResponse;
import com.gardaria.android.libutility.events.Event;
import com.gardaria.android.libutility.events.EventHandler;

/**
 * Hands each TIMShiftReportResponse to every registered TIMShiftReportResponseListener through onTIMShiftReportResponse.
 */
public class TIMShiftReportResponseReceivedEvent extends Event<TIMShiftReportResponseListener, TIMShiftReportResponse>
{
    public TIMShiftReportResponseReceivedEvent()
    {
        super(new EventHandler<TIMShiftReportResponseListener, TIMShiftReportResponse>()
        {
            @Override
            public void Invoke(TIMShiftReportResponseListener listener, Object sender, TIMShiftReportResponse eventArgs)
            {
                listener.onTIMShiftReportResponse(sender, eventArgs);
            }
        });
    }
}
