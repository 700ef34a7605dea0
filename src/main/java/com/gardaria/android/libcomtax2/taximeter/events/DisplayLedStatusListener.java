/*
 * Callback that receives a DisplayLedStatusResponse message and the object that sent it.
 */
package com.gardaria.android.libcomtax2.taximeter.events;

import com.gardaria.android.libcomtax2.taximeter.messages.DisplayLedStatusResponse;

public interface DisplayLedStatusListener
{
    public void onDisplayLedStatus(Object sender, DisplayLedStatusResponse message);
}
