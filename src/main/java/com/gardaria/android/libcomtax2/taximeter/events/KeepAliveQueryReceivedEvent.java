/*
 * Typed event for KeepAliveQuery messages, routed through a handler supplied in the constructor to
 * KeepAliveQueryListener.
 */
package com.gardaria.android.libcomtax2.taximeter.events;

import com.gardaria.android.libutility.events.Event;
import com.gardaria.android.libutility.events.EventHandler;

@SuppressWarnings("serial")
public class KeepAliveQueryReceivedEvent extends Event<KeepAliveQueryListener, com.gardaria.android.libcomtax2.taximeter.messages.KeepAliveQuery> {
    public KeepAliveQueryReceivedEvent() {
        super(new EventHandler<KeepAliveQueryListener, com.gardaria.android.libcomtax2.taximeter.messages.KeepAliveQuery>() {
            public void Invoke(KeepAliveQueryListener listener, Object sender, com.gardaria.android.libcomtax2.taximeter.messages.KeepAliveQuery keepAliveQuery) {
                // Passes the sender and query straight to onKeepAliveQueryReceived.
                listener.onKeepAliveQueryReceived(sender, keepAliveQuery);
            }
        });
    }
}
