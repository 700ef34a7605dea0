/*
 * Implementers override onMDTKeysEchoReponse, which receives each MDTKeysEchoResponse and its
 * sender.
 */
package com.gardaria.android.libcomtax2.taximeter.events;

import com.gardaria.android.libcomtax2.taximeter.messages.MDTKeysEchoResponse;

public interface MDTKeysEchoResponseListener {
    void onMDTKeysEchoReponse(Object sender, MDTKeysEchoResponse mdtKeysEchoResponse);
}
