/*
 * Callback for a CustomExtendedStatusResponse message, called with the message and the object that
 * sent it.
 */
package com.gardaria.android.libcomtax2.taximeter.events;

import com.gardaria.android.libcomtax2.taximeter.messages.CustomExtendedStatusResponse;

public interface CustomExtendedStatusResponseListener
{
    void onCustomExtendedStatusResponse(Object sender, CustomExtendedStatusResponse message);
}
