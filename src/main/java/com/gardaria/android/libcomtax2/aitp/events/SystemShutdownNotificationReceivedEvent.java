/*
 * Typed event for system shutdown notifications. It binds the generic Event base to
 * SystemShutdownNotificationListener by supplying a handler that knows which listener method to
 * call.
 */
package com.gardaria.android.libcomtax2.aitp.events;

import com.gardaria.android.libcomtax2.aitp.messages.SystemShutdownNotification;
import com.gardaria.android.libutility.events.Event;
import com.gardaria.android.libutility.events.EventHandler;

public class SystemShutdownNotificationReceivedEvent extends Event<SystemShutdownNotificationListener, SystemShutdownNotification>
{
    public SystemShutdownNotificationReceivedEvent()
    {
        super(new EventHandler<SystemShutdownNotificationListener, SystemShutdownNotification>() {
            @Override
            public void Invoke(SystemShutdownNotificationListener listener, Object sender, SystemShutdownNotification parameter) {
                // Forwards sender and notification as given; the handler adds no filtering or
                // copying.
                listener.onSystemShutdownNotification(sender, parameter);
            }
        });
    }
}
