package com.gardaria.android.libcomtax2.taximeter.events;

import com.gardaria.android.libcomtax2.taximeter.messages.UnknownMessageResponse;

/**
 * Called with each UnknownMessageResponse and the manager that received it.
 */
public interface UnknownMessageResponseListener
{
    public void onUnknownMessageResponse(Object sender, UnknownMessageResponse message);
}
