package com.gardaria.android.libcomtax2.taximeter.events;

import com.gardaria.android.libcomtax2.taximeter.messages.SetupFileError;
import com.gardaria.android.libutility.events.Event;
import com.gardaria.android.libutility.events.EventHandler;

/**
 * Hands each SetupFileError to every registered SetupFileErrorListener through onSetupFileError.
 */
public class SetupFileErrorReceivedEvent extends Event<SetupFileErrorListener, SetupFileError>
{
    public SetupFileErrorReceivedEvent()
    {
        super(new EventHandler<SetupFileErrorListener, SetupFileError>()
        {
            @Override
            public void Invoke(SetupFileErrorListener listener, Object sender, SetupFileError eventArgs)
            {
                listener.onSetupFileError(sender, eventArgs);
            }
        });
    }
}
