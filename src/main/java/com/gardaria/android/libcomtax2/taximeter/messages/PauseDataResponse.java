/*
 * Decodes the taximeter's pause data reply (command "PA", addressed from TAX to PC) into a
 * PauseData object and passes it to listeners. getMessageBodyDefinition lays out eleven fixed-size
 * fields. getPauseData reads those fields by position, turns the two date/time values into
 * calendars and caches the result. shouldFire and fire tie the message to the manager's
 * OnPauseDataResponseReceived event.
 */
package com.gardaria.android.libcomtax2.taximeter.messages;

import com.gardaria.android.libcomtax2.messages.ComTax2Message;
import com.gardaria.android.libcomtax2.messages.DestinationDevices;
import com.gardaria.android.libcomtax2.messages.MessageField;
import com.gardaria.android.libcomtax2.serialization.FieldType;
import com.gardaria.android.libcomtax2.taximeter.ITaximeterMessage;
import com.gardaria.android.libcomtax2.taximeter.TaximeterManager;
import com.gardaria.android.libcomtax2.taximeter.objects.PauseData;
import com.gardaria.protocols.Utils.Utilities;

/**
 * The Pause Data Response message - Response structure to Pause data request
 */
public class PauseDataResponse extends ComTax2Message implements ITaximeterMessage
{
    public static final String COMMAND = "PA";

    /**
     * Cached result of getPauseData; null until the first call.
     */
    private PauseData _pa;

    public PauseDataResponse()
    {
        super((byte) COMMAND.charAt(0), (byte) COMMAND.charAt(1), DestinationDevices.TAX, DestinationDevices.PC);
    }

    /**
     * Takes its type and body from an existing message through the base class, not from arguments.
     */
    public PauseDataResponse(ComTax2Message originalMessage)
    {
        super(originalMessage);
    }

    @Override
    public MessageField[] getMessageBodyDefinition(int companyId)
    {
        // The positions here are the indexes getPauseData reads. The declared sizes are 1 + 4·3 +
        // 2 + 4·6, which gives a 39-byte body.
        return new MessageField[]
                {
                        /*0*/	new MessageField<>(1, FieldType.CT2Byte, 0),        //Temporary stop status (0 = not set, 1=set, other = undefined)
                        /*1*/	new MessageField<>(4, FieldType.CT2UInt32, 0L),     //Driver number
                        /*2*/	new MessageField<>(4, FieldType.CT2UInt32, 0L),     //Shift number
                        /*3*/	new MessageField<>(4, FieldType.CT2UInt32, 0L),     //Pause number
                        /*4*/	new MessageField<>(2, FieldType.CT2UInt16, 0),      //Pause number during shift
                        /*5*/	new MessageField<>(4, FieldType.CT2UInt32, 0L),     //Date/time of pause start
                        /*6*/	new MessageField<>(4, FieldType.CT2UInt32, 0L),     //Date/time of the end of pause
                        /*7*/	new MessageField<>(4, FieldType.CT2UInt32, 0L),     //Distance of pause
                        /*8*/	new MessageField<>(4, FieldType.CT2UInt32, 0L),     //Duration of pause
                        /*9*/	new MessageField<>(4, FieldType.CT2UInt32, 0L),     //Distance of all pauses for the shift. Including current pause
                        /*10*/	new MessageField<>(4, FieldType.CT2UInt32, 0L)      //Duration of all pauses for the shift. Including current pause
                };

    }

    public PauseData getPauseData()
    {
        // Built only once from _fields, so changes to _fields after the first call do not reach
        // the returned object.
        if (_pa == null)
        {
            _pa = new PauseData();
            // Any non-zero status byte counts as open, including the values the field comment
            // calls undefined.
            _pa.IsOpen = ((Byte) _fields[0].value) != 0;
            _pa.DriverId = (Long) _fields[1].value;
            _pa.ShiftNumber = (Long) _fields[2].value;
            _pa.PauseNumber = (Long) _fields[3].value;
            // Position 4 is the only UInt16 field, so it is read as Integer while the UInt32
            // fields are read as Long.
            _pa.PauseNumberFromShiftStart = (Integer) _fields[4].value;
            _pa.StartRaw = (Long) _fields[5].value;
            // The (int) cast keeps the low 32 bits of the unsigned raw value. For example,
            // 0x80000000L reaches DateTimeTax2Calendar as Integer.MIN_VALUE with the same bit
            // pattern. The Raw field keeps the unconverted number next to the calendar.
            _pa.Start = Utilities.DateTimeTax2Calendar((int) _pa.StartRaw);
            _pa.EndRaw = (Long) _fields[6].value;
            _pa.End = Utilities.DateTimeTax2Calendar((int) _pa.EndRaw);
            _pa.Distance = (Long) _fields[7].value;
            _pa.Time = (Long) _fields[8].value;
            _pa.TotalPauseDistanceInShift = (Long) _fields[9].value;
            _pa.TotalPauseTimeInShift = (Long) _fields[10].value;
        }
        return _pa;
    }

    @Override
    public void fire(TaximeterManager manager)
    {
        // Listeners receive the message itself and can read the decoded values through
        // getPauseData.
        manager.OnPauseDataResponseReceived.fire(manager, this);
    }

    @Override
    public boolean shouldFire(TaximeterManager manager)
    {
        // True only when at least one listener is registered, so a caller can skip firing when
        // nobody listens.
        return manager.OnPauseDataResponseReceived.getRegisteredListenersCount() > 0;
    }
}
