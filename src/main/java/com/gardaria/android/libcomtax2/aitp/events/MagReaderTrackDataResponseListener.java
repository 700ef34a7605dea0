package com.gardaria.android.libcomtax2.aitp.events;

import com.gardaria.android.libcomtax2.aitp.messages.MagReaderTrackDataResponseBase;

/**
 * Called with each MagReaderTrackDataResponseBase and the manager that received it.
 */
public interface MagReaderTrackDataResponseListener
{
    public void onMagReaderTrackDataResponse(Object sender, MagReaderTrackDataResponseBase message);
}
