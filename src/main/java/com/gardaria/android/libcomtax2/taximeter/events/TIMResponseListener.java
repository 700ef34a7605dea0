package com.gardaria.android.libcomtax2.taximeter.events;

import com.gardaria.android.libcomtax2.taximeter.messages.TIMResponseBase;

/**
 * Called with each TIMResponseBase and the manager that received it.
 */
public interface TIMResponseListener
{
    public void onTIMResponse(Object sender, TIMResponseBase message);
}
