package com.gardaria.android.libcomtax2.taximeter.events;

import com.gardaria.android.libcomtax2.taximeter.messages.TaximeterQuestionResponse;

/**
 * Called with each TaximeterQuestionResponse and the manager that received it.
 */
public interface TaximeterQuestionResponseListener
{
    public void onTaximeterQuestionResponse(Object sender, TaximeterQuestionResponse message);
}
