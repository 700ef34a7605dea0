/*
 * Adapts Event to ForceOneButtonsEchoResponse messages; the handler routes each Invoke to
 * onForceOneButtonsEchoResponse of the supplied listener.
 */
package com.gardaria.android.libcomtax2.taximeter.events;

import com.gardaria.android.libcomtax2.taximeter.messages.ForceOneButtonsEchoResponse;
import com.gardaria.android.libutility.events.Event;
import com.gardaria.android.libutility.events.EventHandler;

public class ForceOneButtonsEchoResponseReceivedEvent extends Event<ForceOneButtonsEchoResponseListener, ForceOneButtonsEchoResponse>
{
    public ForceOneButtonsEchoResponseReceivedEvent()
    {
        // Created for each instance and passed to the Event constructor; sender and message reach
        // the listener as received, and this class never calls Invoke.
        super(new EventHandler<ForceOneButtonsEchoResponseListener, ForceOneButtonsEchoResponse>()
        {
            @Override
            public void Invoke(ForceOneButtonsEchoResponseListener listener, Object sender, ForceOneButtonsEchoResponse eventArgs)
            {
                listener.onForceOneButtonsEchoResponse(sender, eventArgs);
            }
        });
    }
}
