package com.gardaria.android.libcomtax2.taximeter.events;

import com.gardaria.android.libcomtax2.taximeter.messages.SetupFileChecksumResponse;

/**
 * Called with each SetupFileChecksumResponse and the manager that received it.
 */
public interface SetupFileChecksumResponseListener
{
    public void onSetupFileChecksumResponse(Object sender, SetupFileChecksumResponse message);
}
