package com.gardaria.android.libcomtax2.aitp.events;

import com.gardaria.android.libcomtax2.aitp.messages.FirmwareTypeResponse;
import com.gardaria.android.libutility.events.Event;
import com.gardaria.android.libutility.events.EventHandler;

/**
 * Hands each FirmwareTypeResponse to every registered FirmwareTypeResponseListener through onFirmwareTypeResponse.
 */
public class FirmwareTypeResponseReceivedEvent extends Event<FirmwareTypeResponseListener, FirmwareTypeResponse>
{
    public FirmwareTypeResponseReceivedEvent()
    {
        super(new EventHandler<FirmwareTypeResponseListener, FirmwareTypeResponse>()
        {
            @Override
            public void Invoke(FirmwareTypeResponseListener listener, Object sender, FirmwareTypeResponse eventArgs)
            {
                listener.onFirmwareTypeResponse(sender, eventArgs);
            }
        });
    }
}
