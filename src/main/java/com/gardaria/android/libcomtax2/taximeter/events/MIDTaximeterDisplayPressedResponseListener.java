/*
 * Callback contract for code that reacts to each MIDTaximeterDisplayPressedResponse, receiving the
 * response and the object that sent it.
 */
package com.gardaria.android.libcomtax2.taximeter.events;

import com.gardaria.android.libcomtax2.taximeter.messages.MIDTaximeterDisplayPressedResponse;

public interface MIDTaximeterDisplayPressedResponseListener {
    void onMIDTaximeterDisplayPressedResponse(Object sender, MIDTaximeterDisplayPressedResponse midTaximeterDisplayPressedResponse);
}
