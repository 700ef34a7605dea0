package com.gardaria.android.libcomtax2.taximeter.events;

import com.gardaria.android.libcomtax2.taximeter.messages.SmartRoofMessageSentResponse;

/**
 * Called with each SmartRoofMessageSentResponse and the manager that received it.
 */
public interface SmartRoofMessageSentResponseListener
{
    public void onSmartRoofMessageSentResponse(Object sender, SmartRoofMessageSentResponse message);
}
