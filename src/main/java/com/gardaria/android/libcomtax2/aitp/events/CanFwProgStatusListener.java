package com.gardaria.android.libcomtax2.aitp.events;

import com.gardaria.android.libcomtax2.aitp.messages.CanFwProgStatusReceived;

/**
 * Called with each CanFwProgStatusReceived and the manager that received it.
 */
public interface CanFwProgStatusListener
{
    public void onCanFwProgStatus(Object sender, CanFwProgStatusReceived message);
}
