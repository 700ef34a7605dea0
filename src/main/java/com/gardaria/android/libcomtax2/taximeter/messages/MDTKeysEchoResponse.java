/*
 * Represents the "KT" key-echo reply, whose single-byte body getKeyEcho wraps in a KeyEcho on
 * first request and caches. fire and shouldFire tie the message to the
 * OnMDTKeysEchoResponseReceived event.
 */
package com.gardaria.android.libcomtax2.taximeter.messages;

import com.gardaria.android.libcomtax2.messages.ComTax2Message;
import com.gardaria.android.libcomtax2.messages.DestinationDevices;
import com.gardaria.android.libcomtax2.messages.MessageField;
import com.gardaria.android.libcomtax2.serialization.FieldType;
import com.gardaria.android.libcomtax2.taximeter.ITaximeterMessage;
import com.gardaria.android.libcomtax2.taximeter.TaximeterManager;
import com.gardaria.android.libcomtax2.taximeter.objects.KeyEcho;

public class MDTKeysEchoResponse extends ComTax2Message implements ITaximeterMessage {
    public static final String COMMAND = "KT";
    /**
     * Null until getKeyEcho first runs.
     */
    private KeyEcho _keyEcho;

    public MDTKeysEchoResponse() {
        super((byte) COMMAND.charAt(0), (byte) COMMAND.charAt(1), DestinationDevices.TAX, DestinationDevices.PC);
    }

    public MDTKeysEchoResponse(ComTax2Message msg) {
        super(msg);
    }

    @Override
    public void fire(TaximeterManager taximeter) {
        taximeter.OnMDTKeysEchoResponseReceived.fire(taximeter, this);
    }

    @Override
    public boolean shouldFire(TaximeterManager taximeter) {
        // True only when at least one listener is registered on OnMDTKeysEchoResponseReceived.
        return taximeter.OnMDTKeysEchoResponseReceived.getRegisteredListenersCount() > 0;
    }

    /**
     * The cast expects _fields[0] to hold a Byte, as the (byte) 0 default below does; a value of
     * another boxed type would raise ClassCastException.
     */
    public KeyEcho getKeyEcho() {
        if (_keyEcho == null) {
            _keyEcho = new KeyEcho((Byte) _fields[0].value);
        }
        return _keyEcho;
    }

    @Override
    public MessageField[] getMessageBodyDefinition(int version) {
        return new MessageField[]{
                new MessageField<>(1, FieldType.CT2Byte, (byte) 0)
        };
    }
}
