/*
 * Models the "UK" message from the taximeter to the PC, which has an empty body and serves only to
 * raise OnUnknownMessageResponseReceived in the TaximeterManager when listeners are registered.
 */
package com.gardaria.android.libcomtax2.taximeter.messages;

import com.gardaria.android.libcomtax2.messages.ComTax2Message;
import com.gardaria.android.libcomtax2.messages.DestinationDevices;
import com.gardaria.android.libcomtax2.messages.MessageField;
import com.gardaria.android.libcomtax2.taximeter.ITaximeterMessage;
import com.gardaria.android.libcomtax2.taximeter.TaximeterManager;

public class UnknownMessageResponse extends ComTax2Message implements ITaximeterMessage {
    public static final String COMMAND = "UK";

    public UnknownMessageResponse() {
        super((byte) COMMAND.charAt(0), (byte) COMMAND.charAt(1), DestinationDevices.TAX, DestinationDevices.PC);
    }

    public UnknownMessageResponse(ComTax2Message original) {
        super(original);
    }

    @Override
    public MessageField[] getMessageBodyDefinition(int mesLenghtWithoutChkSum) {
        // No fields, so no body content is parsed whatever length is passed in.
        return new MessageField[]{
        };
    }


    @Override
    public boolean shouldFire(TaximeterManager manager) {
        // Returns false when no listener is registered, so fire is skipped.
        return manager.OnUnknownMessageResponseReceived.getRegisteredListenersCount() > 0;
    }

    @Override
    public void fire(TaximeterManager manager) {
        manager.OnUnknownMessageResponseReceived.fire(manager, this);
    }
}
