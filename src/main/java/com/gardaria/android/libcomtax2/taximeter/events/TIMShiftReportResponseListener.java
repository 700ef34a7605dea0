package com.gardaria.android.libcomtax2.taximeter.events;

import com.gardaria.android.libcomtax2.taximeter.messages.TIMShiftReportResponse;

/**
 * Called with each TIMShiftReportResponse and the manager that received it.
 */
public interface TIMShiftReportResponseListener
{
    public void onTIMShiftReportResponse(Object sender, TIMShiftReportResponse message);
}
