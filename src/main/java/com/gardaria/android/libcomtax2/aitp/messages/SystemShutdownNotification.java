/*
 * Models a notification with no body that the AITP device sends when the system shuts down. fire
 * hands the message to listeners on the manager's OnSystemShutdownNotificationReceived event.
 * shouldFire lets a caller skip that step when the event has no listeners.
 */
package com.gardaria.android.libcomtax2.aitp.messages;

import com.gardaria.android.libcomtax2.aitp.AitpManager;
import com.gardaria.android.libcomtax2.aitp.IAitpMessage;
import com.gardaria.android.libcomtax2.messages.ComTax2Message;
import com.gardaria.android.libcomtax2.messages.DestinationDevices;
import com.gardaria.android.libcomtax2.messages.MessageField;

public class SystemShutdownNotification extends ComTax2Message implements IAitpMessage{

    public static String COMMAND = "PO";

    public SystemShutdownNotification()
    {
        super((byte)COMMAND.charAt(0), (byte)COMMAND.charAt(1), DestinationDevices.AITP, DestinationDevices.PC);
    }

    public SystemShutdownNotification(ComTax2Message message) {
        super(message);
    }

    @Override
    public MessageField[] getMessageBodyDefinition(int bodyLength) {
        // The notification carries no fields, so its meaning lies in the command bytes alone.
        return new MessageField[] { };
    }

    @Override
    public void fire(AitpManager aitpManager) {

        // Passes both the manager and this message to every listener of the event.
        aitpManager.OnSystemShutdownNotificationReceived.fire(aitpManager, this);
    }

    @Override
    public boolean shouldFire(AitpManager aitpManager) {

        // True only with one or more registered listeners.
        return (aitpManager.OnSystemShutdownNotificationReceived.getRegisteredListenersCount() > 0);
    }
}
