package com.gardaria.android.libcomtax2.aitp.events;

import com.gardaria.android.libcomtax2.aitp.messages.HardwareKeyXOPressed;
import com.gardaria.android.libutility.events.Event;
import com.gardaria.android.libutility.events.EventHandler;

/**
 * Hands each HardwareKeyXOPressed to every registered HardwareKeyXOPressedListener through onHardwareKeyXOPressed.
 */
public class HardwareKeyXOPressedReceivedEvent extends Event<HardwareKeyXOPressedListener, HardwareKeyXOPressed>
{
    public HardwareKeyXOPressedReceivedEvent()
    {
        super(new EventHandler<HardwareKeyXOPressedListener, HardwareKeyXOPressed>()
        {
            @Override
            public void Invoke(HardwareKeyXOPressedListener listener, Object sender, HardwareKeyXOPressed eventArgs)
            {
                listener.onHardwareKeyXOPressed(sender, eventArgs);
            }
        });
    }
}
