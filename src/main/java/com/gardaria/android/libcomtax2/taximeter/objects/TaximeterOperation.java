package com.gardaria.android.libcomtax2.taximeter.objects;

import com.gardaria.android.libcomtax2.messages.MessageField;

import java.util.Calendar;

/**
 * Models all the possible operation status of the taximeter
 */
public class TaximeterOperation {
    public TaximeterOperations RequiredOperation;
    public ClockData TaximeterTime;
    public boolean CommandResult;

    public TaximeterOperation(MessageField[] message) {
        // Null when the operation byte is outside 1..6.
        RequiredOperation = TaximeterOperations.getValue((byte)message[0].value);
        CommandResult = (boolean)message[1].value;
        // clock value plus a separately sent seconds offset
        Calendar clock = (Calendar) message[2].value;
        // Adds the unsigned offset (0..255 seconds) to the Calendar in message[2] itself, before
        // wrapping it in ClockData.
        clock.add(Calendar.SECOND, ((byte)message[4].value & 0xFF));
        TaximeterTime = new ClockData(clock, (boolean)message[3].value);
    }
}
