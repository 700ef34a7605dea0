/*
 * Adapts Event to DiscountCardTransactionFeedbackResponse messages; the handler turns each Invoke
 * into a call to onDiscountCardTransactionFeedbackResponse on the supplied listener.
 */
package com.gardaria.android.libcomtax2.taximeter.events;

import com.gardaria.android.libcomtax2.taximeter.messages.DiscountCardTransactionFeedbackResponse;
import com.gardaria.android.libutility.events.Event;
import com.gardaria.android.libutility.events.EventHandler;

public class DiscountCardTransactionFeedbackResponseReceivedEvent extends Event<DiscountCardTransactionFeedbackResponseListener, DiscountCardTransactionFeedbackResponse>
{
    public DiscountCardTransactionFeedbackResponseReceivedEvent()
    {
        // This anonymous handler is the only type-specific part; it is created for each instance,
        // handed to the Event constructor, and forwards sender and message exactly as received.
        super(new EventHandler<DiscountCardTransactionFeedbackResponseListener, DiscountCardTransactionFeedbackResponse>()
        {
            @Override
            public void Invoke(DiscountCardTransactionFeedbackResponseListener listener, Object sender, DiscountCardTransactionFeedbackResponse eventArgs)
            {
                listener.onDiscountCardTransactionFeedbackResponse(sender, eventArgs);
            }
        });
    }
}
