package com.gardaria.android.libcomtax2.aitp.events;

import com.gardaria.android.libcomtax2.aitp.messages.MagReaderErrorResponse;

/**
 * Called with each MagReaderErrorResponse and the manager that received it.
 */
public interface MagReaderErrorResponseListener
{
    public void onMagReaderErrorResponse(Object sender, MagReaderErrorResponse message);
}
