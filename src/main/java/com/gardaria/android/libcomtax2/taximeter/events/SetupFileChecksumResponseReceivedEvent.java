package com.gardaria.android.libcomtax2.taximeter.events;

import com.gardaria.android.libcomtax2.taximeter.messages.SetupFileChecksumResponse;
import com.gardaria.android.libutility.events.Event;
import com.gardaria.android.libutility.events.EventHandler;

/**
 * Hands each SetupFileChecksumResponse to every registered SetupFileChecksumResponseListener through onSetupFileChecksumResponse.
 */
public class SetupFileChecksumResponseReceivedEvent extends Event<SetupFileChecksumResponseListener, SetupFileChecksumResponse>
{
    public SetupFileChecksumResponseReceivedEvent()
    {
        super(new EventHandler<SetupFileChecksumResponseListener, SetupFileChecksumResponse>()
        {
            @Override
            public void Invoke(SetupFileChecksumResponseListener listener, Object sender, SetupFileChecksumResponse eventArgs)
            {
                listener.onSetupFileChecksumResponse(sender, eventArgs);
            }
        });
    }
}
