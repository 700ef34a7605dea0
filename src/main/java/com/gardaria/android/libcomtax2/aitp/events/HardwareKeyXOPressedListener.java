package com.gardaria.android.libcomtax2.aitp.events;

import com.gardaria.android.libcomtax2.aitp.messages.HardwareKeyXOPressed;

/**
 * Called with each HardwareKeyXOPressed and the manager that received it.
 */
public interface HardwareKeyXOPressedListener
{
    public void onHardwareKeyXOPressed(Object sender, HardwareKeyXOPressed message);
}
