/*
 * Typed event for GPSDataReceived messages, binding them to GPSDataReceivedListener through a
 * handler fixed in the constructor.
 */
package com.gardaria.android.libcomtax2.taximeter.events;

import com.gardaria.android.libcomtax2.taximeter.messages.GPSDataReceived;
import com.gardaria.android.libutility.events.Event;
import com.gardaria.android.libutility.events.EventHandler;

@SuppressWarnings("serial")
public class GPSDataReceivedEvent extends Event<GPSDataReceivedListener, GPSDataReceived> {
    public GPSDataReceivedEvent() {
        super(new EventHandler<GPSDataReceivedListener, GPSDataReceived>() {
            public void Invoke(GPSDataReceivedListener listener, Object sender, GPSDataReceived e) {
                // The listener gets the same sender and message objects, with no copying or
                // validation in between.
                listener.onGPSDataReceived(sender, e);
            }
        });
    }
}
