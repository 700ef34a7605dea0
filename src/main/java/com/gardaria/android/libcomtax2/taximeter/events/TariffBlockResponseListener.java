package com.gardaria.android.libcomtax2.taximeter.events;

import com.gardaria.android.libcomtax2.taximeter.messages.TariffBlockResponse;

/**
 * Called with each TariffBlockResponse and the manager that received it.
 */
public interface TariffBlockResponseListener
{
    public void onTariffBlockResponse(Object sender, TariffBlockResponse message);
}
