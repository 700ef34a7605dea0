/*
 * Callback that SystemShutdownNotificationReceivedEvent calls with the sender and the received
 * shutdown notification.
 */
package com.gardaria.android.libcomtax2.aitp.events;

import com.gardaria.android.libcomtax2.aitp.messages.SystemShutdownNotification;

public interface SystemShutdownNotificationListener {
    void onSystemShutdownNotification(Object sender, SystemShutdownNotification event);
}
