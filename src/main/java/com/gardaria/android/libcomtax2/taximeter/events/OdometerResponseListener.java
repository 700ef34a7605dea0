/*
 * Callback contract for code that consumes each OdometerResponse together with its sender.
 */
package com.gardaria.android.libcomtax2.taximeter.events;

import com.gardaria.android.libcomtax2.taximeter.messages.OdometerResponse;

public interface OdometerResponseListener {
    void onOdometerResponse(Object sender, OdometerResponse odometerResponse);
}
