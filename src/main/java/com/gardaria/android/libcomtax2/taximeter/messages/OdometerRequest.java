/*
 * Builds the OQ request from the PC to the taximeter, whose single boolean body field asks whether
 * the odometer should be reset. getResetOdometer and setResetOdometer read and write that field
 * directly, so the body always reflects the latest value set.
 */
package com.gardaria.android.libcomtax2.taximeter.messages;

import com.gardaria.android.libcomtax2.messages.ComTax2Message;
import com.gardaria.android.libcomtax2.messages.DestinationDevices;
import com.gardaria.android.libcomtax2.messages.MessageField;
import com.gardaria.android.libcomtax2.serialization.FieldType;

public class OdometerRequest extends ComTax2Message
{
    public static final String COMMAND = "OQ";

    public OdometerRequest(boolean resetOdometer)
    {
        super((byte) COMMAND.charAt(0), (byte) COMMAND.charAt(1), DestinationDevices.PC, DestinationDevices.TAX);

        _fields[0].value = resetOdometer;
    }

    public OdometerRequest(ComTax2Message message)
    {
        super(message);
    }

    public boolean getResetOdometer()
    {
        // Casts the stored value to Boolean; it holds the constructor's argument or the last value
        // passed to setResetOdometer.
        return (Boolean) _fields[0].value;
    }

    public void setResetOdometer(boolean reset)
    {
        _fields[0].value = reset;
    }

    @Override
    public MessageField[] getMessageBodyDefinition(int bodyLength)
    {
        return new MessageField[] { new MessageField<>(FieldType.CT2Bool, 1, false) };
    }
}
