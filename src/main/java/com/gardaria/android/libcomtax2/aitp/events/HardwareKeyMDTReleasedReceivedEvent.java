package com.gardaria.android.libcomtax2.aitp.events;

import com.gardaria.android.libcomtax2.aitp.messages.HardwareKeyMDTReleased;
import com.gardaria.android.libutility.events.Event;
import com.gardaria.android.libutility.events.EventHandler;

/**
 * Hands each HardwareKeyMDTReleased to every registered HardwareKeyMDTReleasedListener through onHardwareKeyMDTReleased.
 */
public class HardwareKeyMDTReleasedReceivedEvent extends Event<HardwareKeyMDTReleasedListener, HardwareKeyMDTReleased>
{
    public HardwareKeyMDTReleasedReceivedEvent()
    {
        super(new EventHandler<HardwareKeyMDTReleasedListener, HardwareKeyMDTReleased>()
        {
            @Override
            public void Invoke(HardwareKeyMDTReleasedListener listener, Object sender, HardwareKeyMDTReleased eventArgs)
            {
                listener.onHardwareKeyMDTReleased(sender, eventArgs);
            }
        });
    }
}
