/*
 * Adapts Event to DongleInputsResponse messages; its handler forwards each Invoke to
 * onDongleInputs of the DongleInputsReceivedListener it is given.
 */
package com.gardaria.android.libcomtax2.taximeter.events;

import com.gardaria.android.libcomtax2.taximeter.messages.DongleInputsResponse;
import com.gardaria.android.libutility.events.Event;
import com.gardaria.android.libutility.events.EventHandler;

public class DongleInputsReceivedEvent extends Event<DongleInputsReceivedListener, DongleInputsResponse>
{

    public DongleInputsReceivedEvent()
    {
        // Built for each instance for the Event constructor, the handler relays sender and message
        // as received.
        super(new EventHandler<DongleInputsReceivedListener, DongleInputsResponse>()
        {
            @Override
            public void Invoke(DongleInputsReceivedListener listener, Object sender, DongleInputsResponse eventArgs)
            {
                listener.onDongleInputs(sender, eventArgs);
            }
        });
    }
}
