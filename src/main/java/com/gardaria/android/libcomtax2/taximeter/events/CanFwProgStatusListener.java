/*
 * Callback for a CanFwProgStatusReceived message, passed in with its sender.
 */
package com.gardaria.android.libcomtax2.taximeter.events;

import com.gardaria.android.libcomtax2.taximeter.messages.CanFwProgStatusReceived;

public interface CanFwProgStatusListener
{
    void onCanFwProgStatus(Object sender, CanFwProgStatusReceived message);
}
