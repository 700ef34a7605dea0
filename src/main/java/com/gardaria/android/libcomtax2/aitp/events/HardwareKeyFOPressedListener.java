package com.gardaria.android.libcomtax2.aitp.events;

import com.gardaria.android.libcomtax2.aitp.messages.HardwareKeyFOPressed;

/**
 * Called with each HardwareKeyFOPressed and the manager that received it.
 */
public interface HardwareKeyFOPressedListener
{
    public void onHardwareKeyFOPressed(Object sender, HardwareKeyFOPressed message);
}
