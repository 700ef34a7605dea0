package com.gardaria.android.libcomtax2.aitp.events;

import com.gardaria.android.libcomtax2.aitp.messages.BracketStatusResponse;

/**
 * Called with each BracketStatusResponse and the manager that received it.
 */
public interface BracketStatusResponseListener
{
    public void onBracketStatusResponse(Object sender, BracketStatusResponse message);
}
