package com.gardaria.android.libcomtax2.taximeter.events;

import com.gardaria.android.libcomtax2.taximeter.messages.TIMCertificateResponse;

/**
 * Called with each TIMCertificateResponse and the manager that received it.
 */
public interface TIMCertificateResponseListener
{
    public void onTIMCertificateResponse(Object sender, TIMCertificateResponse message);
}
