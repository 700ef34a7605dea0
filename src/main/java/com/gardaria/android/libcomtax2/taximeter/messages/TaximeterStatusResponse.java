/*
 * Represents the SM status reply from the taximeter to the PC, in one of two layouts. A 9-byte
 * body carries the status, a 6-byte date, a daylight-saving flag and a seconds offset, and a body
 * of any other length is read as the status byte alone. getTaximeterStatus maps the first byte to
 * a TaximeterStatus, and getClockData builds and caches a ClockData only for the 9-byte form.
 */
package com.gardaria.android.libcomtax2.taximeter.messages;

import com.gardaria.android.libcomtax2.messages.ComTax2Message;
import com.gardaria.android.libcomtax2.messages.DestinationDevices;
import com.gardaria.android.libcomtax2.messages.MessageField;
import com.gardaria.android.libcomtax2.serialization.FieldType;
import com.gardaria.android.libcomtax2.taximeter.ITaximeterMessage;
import com.gardaria.android.libcomtax2.taximeter.TaximeterManager;
import com.gardaria.android.libcomtax2.taximeter.objects.ClockData;
import com.gardaria.android.libcomtax2.taximeter.objects.TaximeterStatus;

import java.util.Calendar;
import java.util.GregorianCalendar;

public class TaximeterStatusResponse extends ComTax2Message implements ITaximeterMessage
{
    public static final String COMMAND = "SM";

    /**
     * Cached result of getClockData; it stays null for bodies that are not 9 bytes long, since
     * nothing is stored then.
     */
    private ClockData _clockData;

    @Override
    public void fire(TaximeterManager taximeterManager) {
        taximeterManager.OnTaximeterStatusResponseReceived.fire(taximeterManager, this);
    }

    @Override
    public boolean shouldFire(TaximeterManager taximeterManager) {
        return taximeterManager.OnTaximeterStatusResponseReceived.getRegisteredListenersCount() > 0;
    }

    public TaximeterStatusResponse() {
        super(
            (byte)COMMAND.charAt(0),
            (byte)COMMAND.charAt(1),
                DestinationDevices.TAX,
                DestinationDevices.PC);
    }

    public TaximeterStatusResponse(ComTax2Message message) {
        super(message);
    }

    @Override
    public MessageField[] getMessageBodyDefinition(int bodyLength) {
        // 1 + 6 + 1 + 1 = 9 bytes; any other length, such as 1, gets the status-only layout.
        if (bodyLength == 9)
            return new MessageField[] {
                    new MessageField(1, FieldType.CT2Byte,      TaximeterStatus.Disabled.getValue()),
                    new MessageField(6, FieldType.CT2Date6ByteFormat, new GregorianCalendar()),
                    new MessageField(1, FieldType.CT2Bool,      false),
                    new MessageField(1, FieldType.CT2Byte,      (byte) 0)
            };
        else
            return new MessageField[] {
                    new MessageField(1, FieldType.CT2Byte,      TaximeterStatus.Disabled.getValue()),
            };

    }

    public TaximeterStatus getTaximeterStatus() {
        // Index 0 exists in both layouts, so this works for any body length.
        return TaximeterStatus.getValue((byte)_fields[0].value);
    }

    public ClockData getClockData() {
        if (_clockData == null) {
            // The same 9-byte test as the definition; other bodies have no fields 1 to 3, so null
            // is returned and nothing is cached.
            if (_body.length != 9)
                return null;

            Calendar dateTime     = (Calendar)_fields[1].value;
            Boolean dayLightSaving = (Boolean)_fields[2].value;
            // Masking with 0xFF reads the byte as unsigned, so a stored -1 becomes 255 seconds
            // rather than -1.
            int deltaTime         = ((byte) _fields[3].value) & 0xFF;

            // Shifts the Calendar object held in _fields[1] itself, so the stored field changes
            // too; for example 12:00:00 with a delta of 30 becomes 12:00:30. Caching means this
            // runs once.
            dateTime.add(Calendar.SECOND, deltaTime);

            _clockData = new ClockData(dateTime, dayLightSaving);
        }

        return _clockData;
    }
}
