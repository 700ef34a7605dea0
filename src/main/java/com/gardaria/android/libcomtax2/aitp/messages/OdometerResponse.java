/*
 * Represents the TD message from the AITP, whose body is four unsigned 32-bit values read by
 * getPulsesFromReset, getTime4800, getPulsesKm and getSpeedRT. On its first call, getOdometerData
 * turns these into an OdometerData with a derived distance, seconds and speed, and it keeps that
 * result for later calls. The message reaches listeners through fire on
 * OnOdometerResponseReceived, and shouldFire returns true only when that event has listeners.
 */
package com.gardaria.android.libcomtax2.aitp.messages;

import com.gardaria.android.libcomtax2.aitp.AitpManager;
import com.gardaria.android.libcomtax2.aitp.IAitpMessage;
import com.gardaria.android.libcomtax2.aitp.objects.OdometerData;
import com.gardaria.android.libcomtax2.messages.ComTax2Message;
import com.gardaria.android.libcomtax2.messages.DestinationDevices;
import com.gardaria.android.libcomtax2.messages.MessageField;
import com.gardaria.android.libcomtax2.serialization.FieldType;

public class OdometerResponse extends ComTax2Message implements IAitpMessage {
    public static String COMMAND = "TD";

    public OdometerResponse()
    {
        super((byte)COMMAND.charAt(0), (byte)COMMAND.charAt(1), DestinationDevices.AITP, DestinationDevices.PC);
    }

    private long getPulsesFromReset()
    {
        // Each getter unboxes a Long, so the field values must be Long objects, as the 0L defaults
        // are.
        return (long)_fields[0].value;
    }

    private long getTime4800()
    {
        return (long)_fields[1].value;
    }

    private long getPulsesKm()
    {
        return (long)_fields[2].value;
    }

    private long getSpeedRT()
    {
        return (long)_fields[3].value;
    }

    @Override
    public void fire(AitpManager manager) {
        manager.OnOdometerResponseReceived.fire(manager, this);
    }

    @Override
    public boolean shouldFire(AitpManager manager) {
        return manager.OnOdometerResponseReceived.getRegisteredListenersCount() > 0;
    }

    @Override
    public MessageField[] getMessageBodyDefinition(int version) {
        MessageField[] fields = new MessageField[4];
        fields[0] = new MessageField(FieldType.CT2UInt32, 4, 0L);
        fields[1] = new MessageField(FieldType.CT2UInt32, 4, 0L);
        fields[2] = new MessageField(FieldType.CT2UInt32, 4, 0L);
        fields[3] = new MessageField(FieldType.CT2UInt32, 4, 0L);
        return fields;
    }

    /**
     * Holds the result of getOdometerData. It stays null until the first call and is never reset,
     * so later changes to the fields do not show in it.
     */
    private OdometerData _odometerData = null;

    public OdometerData getOdometerData()
    {

        if (_odometerData == null) {
            // Time is counted in ticks of 1/4800 s
            double seconds = (double) getTime4800() / 4800.0;
            // A zero getPulsesKm gives distance 0, and a zero time gives speed 0 instead of an
            // Infinity or NaN double. Example: 5000 pulses, getPulsesKm 1000 and 48000 ticks give
            // 10 seconds, distance 5000 and speed 3.6 × 5000 / 10 = 1800.
            double distance = (getPulsesKm() == 0) ? 0 : (1000 * (double)getPulsesFromReset()) / (double)getPulsesKm();
            double speed = (getTime4800() == 0) ? 0 : (3.6 * distance) / seconds;
            _odometerData = new OdometerData(getPulsesFromReset(), getTime4800(), getPulsesKm(), getSpeedRT(),
                    distance, seconds, speed);
        }
        return _odometerData;
    }

    public OdometerResponse(ComTax2Message baseMsg) {
        super(baseMsg);
    }
}
