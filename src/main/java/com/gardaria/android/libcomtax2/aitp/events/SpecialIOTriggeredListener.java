package com.gardaria.android.libcomtax2.aitp.events;

import com.gardaria.android.libcomtax2.aitp.messages.SpecialIOTriggered;

/**
 * Called with each SpecialIOTriggered and the manager that received it.
 */
public interface SpecialIOTriggeredListener
{
    public void onSpecialIOTriggered(Object sender, SpecialIOTriggered message);
}
