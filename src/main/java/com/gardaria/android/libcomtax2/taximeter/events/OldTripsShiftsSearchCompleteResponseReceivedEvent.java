/*
 * Typed event for OldTripsShiftsSearchCompleteResponse messages, where the constructor hands the
 * superclass an anonymous handler that maps each delivery onto the listener's callback.
 */
package com.gardaria.android.libcomtax2.taximeter.events;

import com.gardaria.android.libcomtax2.taximeter.messages.OldTripsShiftsSearchCompleteResponse;
import com.gardaria.android.libutility.events.Event;
import com.gardaria.android.libutility.events.EventHandler;

@SuppressWarnings("serial")
public class OldTripsShiftsSearchCompleteResponseReceivedEvent extends Event<OldTripsShiftsSearchCompleteResponseListener, OldTripsShiftsSearchCompleteResponse> {
    public OldTripsShiftsSearchCompleteResponseReceivedEvent() {
        super(new EventHandler<OldTripsShiftsSearchCompleteResponseListener, OldTripsShiftsSearchCompleteResponse>() {
            public void Invoke(OldTripsShiftsSearchCompleteResponseListener listener, Object sender, OldTripsShiftsSearchCompleteResponse e) {
                // The sender and response reach onOldTripsShiftsSearchCompleteResponse exactly as
                // Invoke received them, so handling null or odd content is left to the listener.
                listener.onOldTripsShiftsSearchCompleteResponse(sender, e);
            }
        });
    }
}
