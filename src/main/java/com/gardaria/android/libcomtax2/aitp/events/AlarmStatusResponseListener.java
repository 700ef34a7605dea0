package com.gardaria.android.libcomtax2.aitp.events;

import com.gardaria.android.libcomtax2.aitp.messages.AlarmStatusResponse;

/**
 * Called with each AlarmStatusResponse and the manager that received it.
 */
public interface AlarmStatusResponseListener
{
    public void onAlarmStatusResponse(Object sender, AlarmStatusResponse message);
}
