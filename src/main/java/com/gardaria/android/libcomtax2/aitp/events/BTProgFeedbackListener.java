package com.gardaria.android.libcomtax2.aitp.events;

import com.gardaria.android.libcomtax2.aitp.messages.BTProgFeedbackReceived;

/**
 * Called with each BTProgFeedbackReceived and the manager that received it.
 */
public interface BTProgFeedbackListener
{
    public void onBTProgFeedbackReceived(Object sender, BTProgFeedbackReceived message);
}
