/*
 * Callback that receives a FileDataResponse message and its sender.
 */
package com.gardaria.android.libcomtax2.taximeter.events;

import com.gardaria.android.libcomtax2.taximeter.messages.FileDataResponse;

public interface FileDataResponseListener
{
    void onFileDataResponse(Object sender, FileDataResponse message);
}
