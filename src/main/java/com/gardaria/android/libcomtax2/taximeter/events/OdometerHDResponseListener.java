/*
 * Callback contract that receives each OdometerHDResponse along with the object that sent it.
 */
package com.gardaria.android.libcomtax2.taximeter.events;

import com.gardaria.android.libcomtax2.taximeter.messages.OdometerHDResponse;

public interface OdometerHDResponseListener {
    void onOdometerHDResponse(Object sender, OdometerHDResponse odometerHDResponse);
}
