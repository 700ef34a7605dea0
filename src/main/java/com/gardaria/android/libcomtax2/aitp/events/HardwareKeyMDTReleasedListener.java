package com.gardaria.android.libcomtax2.aitp.events;

import com.gardaria.android.libcomtax2.aitp.messages.HardwareKeyMDTReleased;

/**
 * Called with each HardwareKeyMDTReleased and the manager that received it.
 */
public interface HardwareKeyMDTReleasedListener
{
    public void onHardwareKeyMDTReleased(Object sender, HardwareKeyMDTReleased message);
}
