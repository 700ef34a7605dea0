package com.gardaria.android.libcomtax2.aitp.events;

import com.gardaria.android.libcomtax2.aitp.messages.HardwareKeyMDTPressed;
import com.gardaria.android.libutility.events.Event;
import com.gardaria.android.libutility.events.EventHandler;

/**
 * Hands each HardwareKeyMDTPressed to every registered HardwareKeyMDTPressedListener through onHardwareKeyMDTPressed.
 */
public class HardwareKeyMDTPressedReceivedEvent extends Event<HardwareKeyMDTPressedListener, HardwareKeyMDTPressed>
{
    public HardwareKeyMDTPressedReceivedEvent()
    {
        super(new EventHandler<HardwareKeyMDTPressedListener, HardwareKeyMDTPressed>()
        {
            @Override
            public void Invoke(HardwareKeyMDTPressedListener listener, Object sender, HardwareKeyMDTPressed eventArgs)
            {
                listener.onHardwareKeyMDTPressed(sender, eventArgs);
            }
        });
    }
}
