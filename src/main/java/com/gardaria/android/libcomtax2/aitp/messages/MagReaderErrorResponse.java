/*
 * Represents the MS message, which has an empty body and is addressed AITP first, PC second. It
 * carries no data of its own. As an IAitpMessage, shouldFire reports whether
 * OnMagReaderErrorResponseReceived has at least one listener, and fire raises that event, passing
 * the manager and this message.
 */
package com.gardaria.android.libcomtax2.aitp.messages;

import com.gardaria.android.libcomtax2.aitp.AitpManager;
import com.gardaria.android.libcomtax2.aitp.IAitpMessage;
import com.gardaria.android.libcomtax2.messages.ComTax2Message;
import com.gardaria.android.libcomtax2.messages.DestinationDevices;
import com.gardaria.android.libcomtax2.messages.MessageField;

public class MagReaderErrorResponse extends ComTax2Message implements IAitpMessage {
    public static String COMMAND = "MS";

    public MagReaderErrorResponse()
    {
        super((byte)COMMAND.charAt(0), (byte)COMMAND.charAt(1), DestinationDevices.AITP, DestinationDevices.PC);
    }

    @Override
    public void fire(AitpManager manager) {
        manager.OnMagReaderErrorResponseReceived.fire(manager, this);
    }

    @Override
    public boolean shouldFire(AitpManager manager) {
        return manager.OnMagReaderErrorResponseReceived.getRegisteredListenersCount() > 0;
    }

    @Override
    public MessageField[] getMessageBodyDefinition(int version) {
        return new MessageField[0];
    }

    public MagReaderErrorResponse(ComTax2Message baseMsg) {
        super(baseMsg);
    }
}
