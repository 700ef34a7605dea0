package com.gardaria.android.libcomtax2.taximeter.events;

import com.gardaria.android.libcomtax2.taximeter.messages.TamperRecordResponse;

/**
 * Called with each TamperRecordResponse and the manager that received it.
 */
public interface TamperRecordResponseListener
{
    public void onTamperRecordResponse(Object sender, TamperRecordResponse message);
}
