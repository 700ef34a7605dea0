package com.gardaria.android.libcomtax2.taximeter.events;

import com.gardaria.android.libcomtax2.taximeter.messages.TIMPublicKeyResponse;

/**
 * Called with each TIMPublicKeyResponse and the manager that received it.
 */
public interface TIMPublicKeyResponseListener
{
    public void onTIMPublicKeyResponse(Object sender, TIMPublicKeyResponse message);
}
