package com.gardaria.android.libcomtax2.taximeter.events;

import com.gardaria.android.libcomtax2.taximeter.messages.OpenedShiftDetailsResponse;
import com.gardaria.android.libutility.events.Event;
import com.gardaria.android.libutility.events.EventHandler;

/**
 * Hands each OpenedShiftDetailsResponse to every registered OpenedShiftDetailsResponseListener through onOpenedShiftDetailsResponse.
 */
public class OpenedShiftDetailsResponseReceivedEvent extends Event<OpenedShiftDetailsResponseListener, OpenedShiftDetailsResponse>
{
    public OpenedShiftDetailsResponseReceivedEvent()
    {
        super(new EventHandler<OpenedShiftDetailsResponseListener, OpenedShiftDetailsResponse>()
        {
            @Override
            public void Invoke(OpenedShiftDetailsResponseListener listener, Object sender, OpenedShiftDetailsResponse eventArgs)
            {
                listener.onOpenedShiftDetailsResponse(sender, eventArgs);
            }
        });
    }
}
