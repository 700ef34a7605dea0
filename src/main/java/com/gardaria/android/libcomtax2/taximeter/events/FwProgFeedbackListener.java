/*
 * Receives each FwProgFeedback packet together with the sender that raised it.
 */
package com.gardaria.android.libcomtax2.taximeter.events;

import com.gardaria.android.libcomtax2.taximeter.messages.FwProgFeedback;

public interface FwProgFeedbackListener {
    void onProgFeedback(Object sender, FwProgFeedback packet);
}
