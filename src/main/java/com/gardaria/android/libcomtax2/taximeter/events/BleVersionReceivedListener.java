/*
 * Callback that receives a BleVersionReceived message together with its sender object.
 */
package com.gardaria.android.libcomtax2.taximeter.events;

import com.gardaria.android.libcomtax2.taximeter.messages.BleVersionReceived;

public interface BleVersionReceivedListener
{
    public void onBleVersionReceived(Object sender, BleVersionReceived message);
}
