/*
 * Models the "VK" reply from the taximeter to the PC, with five body fields: a byte, a flag, a
 * 6-byte date, another flag and a trailing byte. getTaximeterOperation wraps the parsed fields in
 * a cached TaximeterOperation, and the manager raises OnVirtualKeystrokesOpResponseReceived only
 * when listeners exist.
 */
package com.gardaria.android.libcomtax2.taximeter.messages;

import com.gardaria.android.libcomtax2.messages.ComTax2Message;
import com.gardaria.android.libcomtax2.messages.DestinationDevices;
import com.gardaria.android.libcomtax2.messages.MessageField;
import com.gardaria.android.libcomtax2.serialization.FieldType;
import com.gardaria.android.libcomtax2.taximeter.ITaximeterMessage;
import com.gardaria.android.libcomtax2.taximeter.TaximeterManager;
import com.gardaria.android.libcomtax2.taximeter.objects.TaximeterOperation;

import java.util.GregorianCalendar;

public class VirtualKeystrokesOpResponse extends ComTax2Message implements ITaximeterMessage {
    public static final String COMMAND = "VK";
    /**
     * Null until getTaximeterOperation first builds it.
     */
    private TaximeterOperation _taxOp;

    public VirtualKeystrokesOpResponse() {
        super((byte) COMMAND.charAt(0), (byte) COMMAND.charAt(1), DestinationDevices.TAX, DestinationDevices.PC);
    }

    public VirtualKeystrokesOpResponse(ComTax2Message original) {
        super(original);
    }

    @Override
    public MessageField[] getMessageBodyDefinition(int mesLenghtWithoutChkSum) {
        return new MessageField[]{
                new MessageField<>(1, FieldType.CT2Byte, 0),
                new MessageField<>(1, FieldType.CT2Bool, false),
                new MessageField<>(6, FieldType.CT2Date6ByteFormat, new GregorianCalendar()),
                new MessageField<>(1, FieldType.CT2Bool, false),
                new MessageField<>(1, FieldType.CT2Byte, 0)
        };
    }

    /**
     * Lazily wraps the parsed fields; later calls return the same instance.
     */
    public TaximeterOperation getTaximeterOperation() {
        if (_taxOp == null)
            _taxOp = new TaximeterOperation(_fields);
        return _taxOp;
    }

    @Override
    public boolean shouldFire(TaximeterManager manager) {
        // Returns false when no listener is registered, so fire is skipped.
        return manager.OnVirtualKeystrokesOpResponseReceived.getRegisteredListenersCount() > 0;
    }

    @Override
    public void fire(TaximeterManager manager) {
        manager.OnVirtualKeystrokesOpResponseReceived.fire(manager, this);
    }
}
