/*
 * Represents the B5 reply from the taximeter to the PC, whose body is a single unsigned 32-bit
 * taximeter ID. fire and shouldFire route it to the manager's ID-response event, and
 * getTaximeterID reads the parsed value.
 */
package com.gardaria.android.libcomtax2.taximeter.messages;

import com.gardaria.android.libcomtax2.messages.ComTax2Message;
import com.gardaria.android.libcomtax2.messages.DestinationDevices;
import com.gardaria.android.libcomtax2.messages.MessageField;
import com.gardaria.android.libcomtax2.serialization.FieldType;
import com.gardaria.android.libcomtax2.taximeter.ITaximeterMessage;
import com.gardaria.android.libcomtax2.taximeter.TaximeterManager;

public class TaximeterIDResponse extends ComTax2Message implements ITaximeterMessage
{
    public static final String COMMAND = "B5";

    @Override
    public void fire(TaximeterManager taximeterManager) {
        taximeterManager.OnTaximeterIDResponseReceived.fire(taximeterManager, this);
    }

    @Override
    public boolean shouldFire(TaximeterManager taximeterManager) {
        // False whenever no listener is registered for the ID-response event.
        return taximeterManager.OnTaximeterIDResponseReceived.getRegisteredListenersCount() > 0;
    }

    public TaximeterIDResponse() {
        super(
                (byte)COMMAND.charAt(0),
                (byte)COMMAND.charAt(1),
                DestinationDevices.TAX,
                DestinationDevices.PC);
    }
    public TaximeterIDResponse(ComTax2Message message) {
        super(message);
    }

    @Override
    public MessageField[] getMessageBodyDefinition(int bodyLength) {
        // A four-byte UInt32 held as a Long, which is why the default is (long) 0.
        return new MessageField[] {
                new MessageField(4, FieldType.CT2UInt32, (long) 0)
        };
    }

    public long getTaximeterID() {
        // Reads _fields on every call with no caching; the cast requires the slot to hold a Long.
        return (long) _fields[0].value;
    }
}
