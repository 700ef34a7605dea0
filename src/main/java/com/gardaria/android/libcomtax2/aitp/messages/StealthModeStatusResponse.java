/*
 * Models the AITP device's reply carrying its stealth-mode status in a single body field. A reader
 * gets the status through getStealthModeStatus. fire delivers the message to listeners on the
 * manager's OnStealthModeStatusResponseReceived event, and shouldFire reports whether any such
 * listener is registered.
 */
package com.gardaria.android.libcomtax2.aitp.messages;

import com.gardaria.android.libcomtax2.aitp.AitpManager;
import com.gardaria.android.libcomtax2.aitp.IAitpMessage;
import com.gardaria.android.libcomtax2.messages.ComTax2Message;
import com.gardaria.android.libcomtax2.messages.DestinationDevices;
import com.gardaria.android.libcomtax2.messages.MessageField;
import com.gardaria.android.libcomtax2.serialization.FieldType;

public class StealthModeStatusResponse extends ComTax2Message implements IAitpMessage {

    public static String COMMAND = "HS";

    public StealthModeStatusResponse() {
        super((byte)COMMAND.charAt(0), (byte)COMMAND.charAt(1), DestinationDevices.AITP, DestinationDevices.PC);
    }

    public StealthModeStatusResponse(ComTax2Message message) {
        super(message);
    }

    @Override
    public MessageField[] getMessageBodyDefinition(int bodyLength) {
        // The body is always one field with a default of 0, whatever bodyLength is.
        return new MessageField[] { new MessageField<Integer>(1, FieldType.CT2Byte, 0) };
    }

    /**
     * Returns field 0 as read into the body, with no mapping to named statuses.
     */
    public byte getStealthModeStatus() { return (byte)_fields[0].value; }

    @Override
    public void fire(AitpManager aitpManager) {

        aitpManager.OnStealthModeStatusResponseReceived.fire(aitpManager, this);
    }

    @Override
    public boolean shouldFire(AitpManager aitpManager) {

        // Returns false when no listener is registered, so fire has nobody to reach.
        return (aitpManager.OnStealthModeStatusResponseReceived.getRegisteredListenersCount() > 0);
    }
}
