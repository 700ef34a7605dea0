package com.gardaria.android.libcomtax2.taximeter.events;

import com.gardaria.android.libcomtax2.taximeter.messages.TIMReaderExtendedStatusResponse;

/**
 * Called with each TIMReaderExtendedStatusResponse and the manager that received it.
 */
public interface TIMReaderExtendedStatusResponseListener
{
    public void onTIMReaderExtendedStatusResponse(Object sender, TIMReaderExtendedStatusResponse message);
}
