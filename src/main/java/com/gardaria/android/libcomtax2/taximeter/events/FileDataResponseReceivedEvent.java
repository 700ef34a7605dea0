/*
 * Adapts Event to FileDataResponse messages; the handler turns each Invoke into onFileDataResponse
 * on the given listener.
 */
package com.gardaria.android.libcomtax2.taximeter.events;

import com.gardaria.android.libcomtax2.taximeter.messages.FileDataResponse;
import com.gardaria.android.libutility.events.Event;
import com.gardaria.android.libutility.events.EventHandler;

public class FileDataResponseReceivedEvent extends Event<FileDataResponseListener, FileDataResponse>
{
    public FileDataResponseReceivedEvent()
    {
        // Handed to the Event constructor, the handler relays sender and message without change.
        super(new EventHandler<FileDataResponseListener, FileDataResponse>()
        {
            @Override
            public void Invoke(FileDataResponseListener listener, Object sender, FileDataResponse eventArgs)
            {
                listener.onFileDataResponse(sender, eventArgs);
            }
        });
    }
}
