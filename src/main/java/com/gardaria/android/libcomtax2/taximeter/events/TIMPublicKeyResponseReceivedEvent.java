package com.gardaria.android.libcomtax2.taximeter.events;

import com.gardaria.android.libcomtax2.taximeter.messages.TIMPublicKeyResponse;
import com.gardaria.android.libutility.events.Event;
import com.gardaria.android.libutility.events.EventHandler;

/**
 * Hands each TIMPublicKeyResponse to every registered TIMPublicKeyResponseListener through onTIMPublicKeyResponse.
 */
public class TIMPublicKeyResponseReceivedEvent extends Event<TIMPublicKeyResponseListener, TIMPublicKeyResponse>
{
    public TIMPublicKeyResponseReceivedEvent()
    {
        super(new EventHandler<TIMPublicKeyResponseListener, TIMPublicKeyResponse>()
        {
            @Override
            public void Invoke(TIMPublicKeyResponseListener listener, Object sender, TIMPublicKeyResponse eventArgs)
            {
                listener.onTIMPublicKeyResponse(sender, eventArgs);
            }
        });
    }
}
