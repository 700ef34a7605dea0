/*
 * Adapts Event to DeviceIOStatusResponse messages; its handler forwards each Invoke to the
 * listener's onDeviceIOResponse.
 */
package com.gardaria.android.libcomtax2.taximeter.events;

import com.gardaria.android.libcomtax2.taximeter.messages.DeviceIOStatusResponse;
import com.gardaria.android.libutility.events.Event;
import com.gardaria.android.libutility.events.EventHandler;

public class DeviceIOStatusResponseReceivedEvent extends Event<DeviceIOStatusResponseListener, DeviceIOStatusResponse>
{
    public DeviceIOStatusResponseReceivedEvent()
    {
        // The handler is passed to the Event constructor and forwards sender and message without
        // change.
        super(new EventHandler<DeviceIOStatusResponseListener, DeviceIOStatusResponse>()
        {
            @Override
            public void Invoke(DeviceIOStatusResponseListener listener, Object sender, DeviceIOStatusResponse eventArgs)
            {
                listener.onDeviceIOResponse(sender, eventArgs);
            }
        });
    }
}
