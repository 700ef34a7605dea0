/*
 * Callback that TaximeterPulseOutputLightResponseReceivedEvent calls with the sender and the
 * received pulse output light response.
 */
package com.gardaria.android.libcomtax2.aitp.events;

import com.gardaria.android.libcomtax2.aitp.messages.TaximeterPulseOutputLightResponse;

public interface TaximeterPulseOutputLightResponseListener {
    public void onTaximeterPulseOutputLightResponse(Object sender, TaximeterPulseOutputLightResponse event);
}
