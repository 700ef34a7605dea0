/*
 * Adapts the generic Event to BleVersionReceived messages; its handler forwards each Invoke to the
 * listener's onBleVersionReceived, with sender and message unchanged.
 */
package com.gardaria.android.libcomtax2.taximeter.events;

import com.gardaria.android.libcomtax2.taximeter.messages.BleVersionReceived;
import com.gardaria.android.libutility.events.Event;
import com.gardaria.android.libutility.events.EventHandler;

public class BleVersionReceivedEvent extends Event<BleVersionReceivedListener, BleVersionReceived>
{
    public BleVersionReceivedEvent()
    {
        // Each instance builds its own anonymous handler and hands it to the base constructor;
        // this class never calls Invoke itself.
        super(new EventHandler<BleVersionReceivedListener, BleVersionReceived>()
        {
            @Override
            public void Invoke(BleVersionReceivedListener listener, Object sender, BleVersionReceived eventArgs)
            {
                listener.onBleVersionReceived(sender, eventArgs);
            }
        });
    }
}
