package com.gardaria.android.libcomtax2.aitp.events;

import com.gardaria.android.libcomtax2.aitp.messages.HardwareKeyMDTPressed;

/**
 * Called with each HardwareKeyMDTPressed and the manager that received it.
 */
public interface HardwareKeyMDTPressedListener
{
    public void onHardwareKeyMDTPressed(Object sender, HardwareKeyMDTPressed message);
}
