/*
 * Callback that receives a ForceOneButtonsEchoResponse message together with its sender.
 */
package com.gardaria.android.libcomtax2.taximeter.events;

import com.gardaria.android.libcomtax2.taximeter.messages.ForceOneButtonsEchoResponse;

public interface ForceOneButtonsEchoResponseListener
{
    void onForceOneButtonsEchoResponse(Object sender, ForceOneButtonsEchoResponse message);
}
