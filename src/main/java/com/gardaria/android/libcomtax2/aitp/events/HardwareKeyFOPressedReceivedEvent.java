package com.gardaria.android.libcomtax2.aitp.events;

import com.gardaria.android.libcomtax2.aitp.messages.HardwareKeyFOPressed;
import com.gardaria.android.libutility.events.Event;
import com.gardaria.android.libutility.events.EventHandler;

/**
 * Hands each HardwareKeyFOPressed to every registered HardwareKeyFOPressedListener through onHardwareKeyFOPressed.
 */
public class HardwareKeyFOPressedReceivedEvent extends Event<HardwareKeyFOPressedListener, HardwareKeyFOPressed>
{
    public HardwareKeyFOPressedReceivedEvent()
    {
        super(new EventHandler<HardwareKeyFOPressedListener, HardwareKeyFOPressed>()
        {
            @Override
            public void Invoke(HardwareKeyFOPressedListener listener, Object sender, HardwareKeyFOPressed eventArgs)
            {
                listener.onHardwareKeyFOPressed(sender, eventArgs);
            }
        });
    }
}
