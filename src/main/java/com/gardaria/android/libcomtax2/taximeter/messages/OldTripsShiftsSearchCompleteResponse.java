/*
 * Stands for the bodiless "B0" message the taximeter sends to the PC. It is handed to listeners of
 * the TaximeterManager's OnOldTripsShiftsSearchCompleteResponseReceived event through shouldFire
 * and fire.
 */
package com.gardaria.android.libcomtax2.taximeter.messages;

import com.gardaria.android.libcomtax2.messages.ComTax2Message;
import com.gardaria.android.libcomtax2.messages.DestinationDevices;
import com.gardaria.android.libcomtax2.messages.MessageField;
import com.gardaria.android.libcomtax2.taximeter.ITaximeterMessage;
import com.gardaria.android.libcomtax2.taximeter.TaximeterManager;

// message received when searching for old trips or shifts is completed
public class OldTripsShiftsSearchCompleteResponse extends ComTax2Message implements ITaximeterMessage {
    public final static String COMMAND = "B0";

    public OldTripsShiftsSearchCompleteResponse() {
        super((byte) COMMAND.charAt(0), (byte) COMMAND.charAt(1), DestinationDevices.TAX, DestinationDevices.PC);
    }

    public OldTripsShiftsSearchCompleteResponse(ComTax2Message message) {
        super(message);
    }

    @Override
    public MessageField[] getMessageBodyDefinition(int messageTypeKey) {
        // The empty definition means the command code alone identifies the message.
        return new MessageField[]{};
    }

    @Override
    public boolean shouldFire(TaximeterManager listener) {
        // True only when at least one listener is registered on the event, so a message with no
        // listener need not be fired.
        return listener.OnOldTripsShiftsSearchCompleteResponseReceived.getRegisteredListenersCount() > 0;
    }

    @Override
    public void fire(TaximeterManager listener) {
        // Passes the manager as the sender and this message as the event argument.
        listener.OnOldTripsShiftsSearchCompleteResponseReceived.fire(listener, this);
    }
}
