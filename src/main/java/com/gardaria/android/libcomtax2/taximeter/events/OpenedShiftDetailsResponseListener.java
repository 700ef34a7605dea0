package com.gardaria.android.libcomtax2.taximeter.events;

import com.gardaria.android.libcomtax2.taximeter.messages.OpenedShiftDetailsResponse;

/**
 * Called with each OpenedShiftDetailsResponse and the manager that received it.
 */
public interface OpenedShiftDetailsResponseListener
{
    public void onOpenedShiftDetailsResponse(Object sender, OpenedShiftDetailsResponse message);
}
