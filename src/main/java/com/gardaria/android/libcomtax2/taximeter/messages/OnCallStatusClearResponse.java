/*
 * Stands for the taximeter's "BU" message to the PC. Its one-byte body holds a result code that
 * getResult turns into an OnCallStatusClearResults value. The message is handed to listeners of
 * the TaximeterManager's OnOnCallStatusClearResponseReceived event through shouldFire and fire. It
 * shares its command code with OnCallStatusClearRequest, and only the source and destination
 * devices differ.
 */
package com.gardaria.android.libcomtax2.taximeter.messages;

import com.gardaria.android.libcomtax2.messages.ComTax2Message;
import com.gardaria.android.libcomtax2.messages.DestinationDevices;
import com.gardaria.android.libcomtax2.messages.MessageField;
import com.gardaria.android.libcomtax2.serialization.FieldType;
import com.gardaria.android.libcomtax2.taximeter.ITaximeterMessage;
import com.gardaria.android.libcomtax2.taximeter.TaximeterManager;
import com.gardaria.android.libcomtax2.taximeter.objects.OnCallStatusClearResults;

public class OnCallStatusClearResponse extends ComTax2Message implements ITaximeterMessage {
    public final static String COMMAND = "BU";

    public OnCallStatusClearResponse() {
        super((byte) COMMAND.charAt(0), (byte) COMMAND.charAt(1), DestinationDevices.TAX, DestinationDevices.PC);
    }

    public OnCallStatusClearResponse(ComTax2Message message) {
        super(message);
    }

    public OnCallStatusClearResults getResult() {
        // Narrows the stored field to a byte and looks it up through
        // OnCallStatusClearResults.getValue. How an unlisted code maps is decided there.
        return OnCallStatusClearResults.getValue((byte) _fields[0].value);
    }

    @Override
    public MessageField[] getMessageBodyDefinition(int messageTypeKey) {
        MessageField[] fields = new MessageField[1];
        fields[0] = new MessageField<Integer>(FieldType.CT2Byte, 1, 0);

        return fields;
    }

    @Override
    public boolean shouldFire(TaximeterManager listener) {
        // True only when at least one listener is registered for this response.
        return listener.OnOnCallStatusClearResponseReceived.getRegisteredListenersCount() > 0;
    }

    @Override
    public void fire(TaximeterManager listener) {
        // The manager is passed as the sender along with this response.
        listener.OnOnCallStatusClearResponseReceived.fire(listener, this);
    }
}
