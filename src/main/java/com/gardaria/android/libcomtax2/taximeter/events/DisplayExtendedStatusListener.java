/*
 * Callback that receives a DisplayExtendedStatusResponse message and its sender.
 */
package com.gardaria.android.libcomtax2.taximeter.events;

import com.gardaria.android.libcomtax2.taximeter.messages.DisplayExtendedStatusResponse;

public interface DisplayExtendedStatusListener
{
    public void onDisplayExtendedStatus(Object sender, DisplayExtendedStatusResponse message);
}
