package com.gardaria.android.libcomtax2.taximeter.events;

import com.gardaria.android.libcomtax2.taximeter.messages.TaximeterQuestionResponse;
import com.gardaria.android.libutility.events.Event;
import com.gardaria.android.libutility.events.EventHandler;

/**
 * Hands each TaximeterQuestionResponse to every registered TaximeterQuestionResponseListener through onTaximeterQuestionResponse.
 */
public class TaximeterQuestionResponseReceivedEvent extends Event<TaximeterQuestionResponseListener, TaximeterQuestionResponse>
{
    public TaximeterQuestionResponseReceivedEvent()
    {
        super(new EventHandler<TaximeterQuestionResponseListener, TaximeterQuestionResponse>()
        {
            @Override
            public void Invoke(TaximeterQuestionResponseListener listener, Object sender, TaximeterQuestionResponse eventArgs)
            {
                listener.onTaximeterQuestionResponse(sender, eventArgs);
            }
        });
    }
}
