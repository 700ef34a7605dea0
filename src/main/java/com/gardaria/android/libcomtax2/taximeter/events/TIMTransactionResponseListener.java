package com.gardaria.android.libcomtax2.taximeter.events;

import com.gardaria.android.libcomtax2.taximeter.messages.TIMTransactionResponse;

/**
 * Called with each TIMTransactionResponse and the manager that received it.
 */
public interface TIMTransactionResponseListener
{
    public void onTIMTransactionResponse(Object sender, TIMTransactionResponse message);
}
