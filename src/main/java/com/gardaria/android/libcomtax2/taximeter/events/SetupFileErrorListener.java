package com.gardaria.android.libcomtax2.taximeter.events;

import com.gardaria.android.libcomtax2.taximeter.messages.SetupFileError;

/**
 * Called with each SetupFileError and the manager that received it.
 */
public interface SetupFileErrorListener
{
    public void onSetupFileError(Object sender, SetupFileError message);
}
