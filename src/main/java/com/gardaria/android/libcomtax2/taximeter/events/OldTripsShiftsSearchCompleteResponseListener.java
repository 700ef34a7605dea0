/*
 * Callback contract for code that reacts to each OldTripsShiftsSearchCompleteResponse, receiving
 * the response and the object that raised it.
 */
package com.gardaria.android.libcomtax2.taximeter.events;

import com.gardaria.android.libcomtax2.taximeter.messages.OldTripsShiftsSearchCompleteResponse;

public interface OldTripsShiftsSearchCompleteResponseListener {
    void onOldTripsShiftsSearchCompleteResponse(Object sender, OldTripsShiftsSearchCompleteResponse oldTripsShiftsSearchCompleteResponse);
}
