/*
 * Represents the "V3" lock-status reply, a three-byte body that getLockStatus turns into a
 * LockStatus on first access and then caches. fire and shouldFire tie the message to the manager's
 * OnLockStatusResponseReceived event.
 */
package com.gardaria.android.libcomtax2.taximeter.messages;

import com.gardaria.android.libcomtax2.messages.ComTax2Message;
import com.gardaria.android.libcomtax2.messages.DestinationDevices;
import com.gardaria.android.libcomtax2.messages.MessageField;
import com.gardaria.android.libcomtax2.serialization.FieldType;
import com.gardaria.android.libcomtax2.taximeter.ITaximeterMessage;
import com.gardaria.android.libcomtax2.taximeter.TaximeterManager;
import com.gardaria.android.libcomtax2.taximeter.objects.LockStatus;

public class LockStatusResponse extends ComTax2Message implements ITaximeterMessage {
    public static final String COMMAND = "V3";
    /**
     * Null until getLockStatus first runs; reused after that.
     */
    private LockStatus _lock;

    public LockStatusResponse(ComTax2Message message) {
        super(message);
    }

    public LockStatusResponse() {
        super((byte) COMMAND.charAt(0), (byte) COMMAND.charAt(1), DestinationDevices.TAX, DestinationDevices.PC);
    }

    /**
     * All three one-byte fields are handed to LockStatus.fromLockStatusResponse together; later
     * calls return the same object.
     */
    public LockStatus getLockStatus() {
        if (_lock == null) {
            _lock = LockStatus.fromLockStatusResponse(_fields);
        }
        return _lock;
    }

    @Override
    public void fire(TaximeterManager taximeter) {
        taximeter.OnLockStatusResponseReceived.fire(taximeter, this);
    }

    /**
     * True only while at least one listener is registered on OnLockStatusResponseReceived.
     */
    @Override
    public boolean shouldFire(TaximeterManager taximeter) {
        return taximeter.OnLockStatusResponseReceived.getRegisteredListenersCount() > 0;
    }

    @Override
    public MessageField[] getMessageBodyDefinition(int version) {
        // Three single-byte fields, each defaulting to a boxed zero byte.
        return new MessageField[] {
                new MessageField<>(1, FieldType.CT2Byte, (byte) 0),
                new MessageField<>(1, FieldType.CT2Byte, (byte) 0),
                new MessageField<>(1, FieldType.CT2Byte, (byte) 0),
        };
    }
}
