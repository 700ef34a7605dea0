/*
 * Decodes the taximeter's "V6" reply into a PowerOffRecord and passes the message to listeners of
 * OnPowerOffRecordResponseReceived. The body holds two 3-byte counters and one 4-byte time value.
 * getPowerOffRecord hands the whole _fields array to PowerOffRecord.fromPowerOffRecordResponse and
 * keeps the result for later calls.
 */
package com.gardaria.android.libcomtax2.taximeter.messages;

import com.gardaria.android.libcomtax2.messages.ComTax2Message;
import com.gardaria.android.libcomtax2.messages.DestinationDevices;
import com.gardaria.android.libcomtax2.messages.MessageField;
import com.gardaria.android.libcomtax2.serialization.FieldType;
import com.gardaria.android.libcomtax2.taximeter.ITaximeterMessage;
import com.gardaria.android.libcomtax2.taximeter.TaximeterManager;
import com.gardaria.android.libcomtax2.taximeter.objects.PowerOffRecord;

/**
 * Response carrying the taximeter's power off record.
 */
public class PowerOffRecordResponse extends ComTax2Message implements ITaximeterMessage
{
    public static final String COMMAND = "V6";

    /**
     * Cached decode result; null until getPowerOffRecord first runs.
     */
    private PowerOffRecord _record;

    public PowerOffRecordResponse()
    {
        super((byte) COMMAND.charAt(0), (byte) COMMAND.charAt(1), DestinationDevices.TAX, DestinationDevices.PC);
    }

    public PowerOffRecordResponse(ComTax2Message originalMessage)
    {
        super(originalMessage);
    }

    @Override
    public MessageField[] getMessageBodyDefinition(int companyId)
    {
        // The sizes 3 + 3 + 4 give a 10-byte body. The UInt24 fields default to int 0 and the
        // UInt32 field to long 0L.
        return new MessageField[]{
                /*0*/	new MessageField<>(3, FieldType.CT2UInt24, 0),    //Mileage from this shift start
                /*1*/	new MessageField<>(3, FieldType.CT2UInt24, 0),    //Mileage from previous power off
                /*2*/	new MessageField<>(4, FieldType.CT2UInt32, 0L)    //Time from previous power off
        };
    }

    public PowerOffRecord getPowerOffRecord()
    {
        // Decoded only once, so changes to _fields after the first call do not reach the returned
        // record.
        if (_record == null)
        {
            _record = PowerOffRecord.fromPowerOffRecordResponse(_fields);
        }
        return _record;
    }

    @Override
    public void fire(TaximeterManager manager)
    {
        // Listeners receive the message itself and read the decoded values through
        // getPowerOffRecord.
        manager.OnPowerOffRecordResponseReceived.fire(manager, this);
    }

    @Override
    public boolean shouldFire(TaximeterManager manager)
    {
        // A listener count above zero is the only condition for firing.
        return manager.OnPowerOffRecordResponseReceived.getRegisteredListenersCount() > 0;
    }
}
