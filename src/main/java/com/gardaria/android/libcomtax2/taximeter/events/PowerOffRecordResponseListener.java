package com.gardaria.android.libcomtax2.taximeter.events;

import com.gardaria.android.libcomtax2.taximeter.messages.PowerOffRecordResponse;

/**
 * Called with each PowerOffRecordResponse and the manager that received it.
 */
public interface PowerOffRecordResponseListener
{
    public void onPowerOffRecordResponse(Object sender, PowerOffRecordResponse message);
}
