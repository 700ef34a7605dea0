/*
 * Callback that receives a DiscountCardTransactionFeedbackResponse message together with the
 * object that sent it.
 */
package com.gardaria.android.libcomtax2.taximeter.events;

import com.gardaria.android.libcomtax2.taximeter.messages.DiscountCardTransactionFeedbackResponse;

public interface DiscountCardTransactionFeedbackResponseListener
{
    void onDiscountCardTransactionFeedbackResponse(Object sender, DiscountCardTransactionFeedbackResponse message);
}
