/*
 * Callback contract for each MIDTaximeterDisplayTextResponse, delivered together with the object
 * that sent it.
 */
package com.gardaria.android.libcomtax2.taximeter.events;

import com.gardaria.android.libcomtax2.taximeter.messages.MIDTaximeterDisplayTextResponse;

public interface MIDTaximeterDisplayTextResponseListener {
    void onMIDTaximeterDisplayTextResponse(Object sender, MIDTaximeterDisplayTextResponse midTaximeterDisplayTextResponse);
}
