package com.gardaria.android.libcomtax2.taximeter.events;

import com.gardaria.android.libcomtax2.taximeter.messages.TIMCertificateResponse;
import com.gardaria.android.libutility.events.Event;
import com.gardaria.android.libutility.events.EventHandler;

/**
 * Hands each TIMCertificateResponse to every registered TIMCertificateResponseListener through onTIMCertificateResponse.
 */
public class TIMCertificateResponseReceivedEvent extends Event<TIMCertificateResponseListener, TIMCertificateResponse>
{
    public TIMCertificateResponseReceivedEvent()
    {
        super(new EventHandler<TIMCertificateResponseListener, TIMCertificateResponse>()
        {
            @Override
            public void Invoke(TIMCertificateResponseListener listener, Object sender, TIMCertificateResponse eventArgs)
            {
                listener.onTIMCertificateResponse(sender, eventArgs);
            }
        });
    }
}
