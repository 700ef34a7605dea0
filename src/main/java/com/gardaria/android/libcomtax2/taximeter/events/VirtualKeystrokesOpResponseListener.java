package com.gardaria.android.libcomtax2.taximeter.events;

import com.gardaria.android.libcomtax2.taximeter.messages.VirtualKeystrokesOpResponse;

/**
 * Called with each VirtualKeystrokesOpResponse and the manager that received it.
 */
public interface VirtualKeystrokesOpResponseListener
{
    public void onVirtualKeystrokesOpResponse(Object sender, VirtualKeystrokesOpResponse message);
}
