package com.gardaria.android.libcomtax2.taximeter.events;

import com.gardaria.android.libcomtax2.taximeter.messages.TIMTransactionResponse;
import com.gardaria.android.libutility.events.Event;
import com.gardaria.android.libutility.events.EventHandler;

/**
 * Hands each TIMTransactionResponse to every registered TIMTransactionResponseListener through onTIMTransactionResponse.
 */
public class TIMTransactionResponseReceivedEvent extends Event<TIMTransactionResponseListener, TIMTransactionResponse>
{
    public TIMTransactionResponseReceivedEvent()
    {
        super(new EventHandler<TIMTransactionResponseListener, TIMTransactionResponse>()
        {
            @Override
            public void Invoke(TIMTransactionResponseListener listener, Object sender, TIMTransactionResponse eventArgs)
            {
                listener.onTIMTransactionResponse(sender, eventArgs);
            }
        });
    }
}
