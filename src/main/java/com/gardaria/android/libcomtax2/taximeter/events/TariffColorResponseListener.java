package com.gardaria.android.libcomtax2.taximeter.events;

import com.gardaria.android.libcomtax2.taximeter.messages.TariffColorResponse;

/**
 * Called with each TariffColorResponse and the manager that received it.
 */
public interface TariffColorResponseListener
{
    public void onTariffColorResponse(Object sender, TariffColorResponse message);
}
