/*
 * Callback that receives each FwProgVerAnswer packet and the object that sent it.
 */
package com.gardaria.android.libcomtax2.taximeter.events;

import com.gardaria.android.libcomtax2.taximeter.messages.FwProgVerAnswer;

public interface  FwProgVerAnswerListener {
    void onFwProgVerAnswer(Object sender, FwProgVerAnswer packet);
}
