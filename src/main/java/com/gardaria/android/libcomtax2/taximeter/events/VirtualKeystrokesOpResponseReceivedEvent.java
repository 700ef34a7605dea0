package com.gardaria.android.libcomtax2.taximeter.events;

import com.gardaria.android.libcomtax2.taximeter.messages.VirtualKeystrokesOpResponse;
import com.gardaria.android.libutility.events.Event;
import com.gardaria.android.libutility.events.EventHandler;

/**
 * Hands each VirtualKeystrokesOpResponse to every registered VirtualKeystrokesOpResponseListener through onVirtualKeystrokesOpResponse.
 */
public class VirtualKeystrokesOpResponseReceivedEvent extends Event<VirtualKeystrokesOpResponseListener, VirtualKeystrokesOpResponse>
{
    public VirtualKeystrokesOpResponseReceivedEvent()
    {
        super(new EventHandler<VirtualKeystrokesOpResponseListener, VirtualKeystrokesOpResponse>()
        {
            @Override
            public void Invoke(VirtualKeystrokesOpResponseListener listener, Object sender, VirtualKeystrokesOpResponse eventArgs)
            {
                listener.onVirtualKeystrokesOpResponse(sender, eventArgs);
            }
        });
    }
}
