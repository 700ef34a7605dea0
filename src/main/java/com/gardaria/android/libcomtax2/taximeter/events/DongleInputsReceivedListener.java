/*
 * Callback that receives a DongleInputsResponse message with its sender, through onDongleInputs.
 */
package com.gardaria.android.libcomtax2.taximeter.events;

import com.gardaria.android.libcomtax2.taximeter.messages.DongleInputsResponse;

public interface DongleInputsReceivedListener
{
    public void onDongleInputs(Object sender, DongleInputsResponse message);
}
