/*
 * Adapts Event to BlueBirdArgoSettingsResponse messages; its handler turns each Invoke into a call
 * to the listener's onBlueBirdArgoSettingsResponse, passing sender and message through as given.
 */
package com.gardaria.android.libcomtax2.taximeter.events;

import com.gardaria.android.libcomtax2.taximeter.messages.BlueBirdArgoSettingsResponse;
import com.gardaria.android.libutility.events.Event;
import com.gardaria.android.libutility.events.EventHandler;

public class BlueBirdArgoSettingsResponseReceivedEvent extends Event<BlueBirdArgoSettingsResponseListener, BlueBirdArgoSettingsResponse>
{
    public BlueBirdArgoSettingsResponseReceivedEvent()
    {
        // The handler is the only type-specific piece; it is built for each instance and handed to
        // the Event constructor, and nothing here invokes it.
        super(new EventHandler<BlueBirdArgoSettingsResponseListener, BlueBirdArgoSettingsResponse>()
        {
            @Override
            public void Invoke(BlueBirdArgoSettingsResponseListener listener, Object sender, BlueBirdArgoSettingsResponse eventArgs)
            {
                listener.onBlueBirdArgoSettingsResponse(sender, eventArgs);
            }
        });
    }
}
