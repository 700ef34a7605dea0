/*
 * Represents the taximeter's "C7" tamper record reply, a fixed 24-byte body of eight fields.
 * getTamperRecord hands these fields to TamperRecord.fromTamperRecordResponse and caches the
 * result, while fire and shouldFire route the message to the manager's tamper record event.
 */
package com.gardaria.android.libcomtax2.taximeter.messages;

import com.gardaria.android.libcomtax2.messages.ComTax2Message;
import com.gardaria.android.libcomtax2.messages.DestinationDevices;
import com.gardaria.android.libcomtax2.messages.MessageField;
import com.gardaria.android.libcomtax2.serialization.FieldType;
import com.gardaria.android.libcomtax2.taximeter.ITaximeterMessage;
import com.gardaria.android.libcomtax2.taximeter.TaximeterManager;
import com.gardaria.android.libcomtax2.taximeter.objects.TamperRecord;

public class TamperRecordResponse extends ComTax2Message implements ITaximeterMessage {
    public static final String COMMAND = "C7";
    public static final int BASE_YEAR_OLD = 1988;
    /**
     * Twenty years after BASE_YEAR_OLD; neither year constant is read inside this class.
     */
    public static final int BASE_YEAR_NEW = BASE_YEAR_OLD + 20;

    private TamperRecord _tamper;

    public TamperRecordResponse() {
        super((byte)COMMAND.charAt(0), (byte)COMMAND.charAt(1), DestinationDevices.TAX, DestinationDevices.PC);
    }

    public TamperRecordResponse(ComTax2Message msg) {
        super(msg);
    }

    @Override
    public void fire(TaximeterManager service) {
        service.OnTamperRecordResponseReceived.fire(service, this);
    }

    @Override
    public boolean shouldFire(TaximeterManager service) {
        // True only when a listener is registered on the tamper record event.
        return service.OnTamperRecordResponseReceived.getRegisteredListenersCount() > 0;
    }

    @Override
    public MessageField[] getMessageBodyDefinition(int size) {

        // The size argument is ignored; offsets run 0, 1, 2, 4, 8, 12, 16, 20, so the last
        // four-byte field ends at byte 24.
        return new MessageField[] {
                new MessageField<>(1, FieldType.CT2Byte, (byte)0), // Tamper Type @+0
                new MessageField<>(1, FieldType.CT2Byte, (byte)0), // Last Entity Code @+1
                new MessageField<>(2, FieldType.CT2UInt16, (long)0), // Project Key @+2
                new MessageField<>(4, FieldType.CT2UInt32, (long)0), // Taximeter Serial Number @+4
                new MessageField<>(4, FieldType.CT2UInt32, (long)0), // Tamper count @+8
                new MessageField<>(4, FieldType.CT2UInt32, (long)0), // Unique ID Date @+12
                new MessageField<>(4, FieldType.CT2UInt32, (long)0), // Unique ID Time @+16
                new MessageField<>(4, FieldType.CT2UInt32, (long)0) // UNIX Timestamp @+20
        };
    }

    public TamperRecord getTamperRecord()
    {
        // The record is converted on the first call and then reused; if the factory returns null,
        // the next call converts again.
        if (_tamper == null) {
            _tamper = TamperRecord.fromTamperRecordResponse(_fields);
        }
        return _tamper;
    }
}
