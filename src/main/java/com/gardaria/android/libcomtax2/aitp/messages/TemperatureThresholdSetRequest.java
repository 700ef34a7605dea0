package com.gardaria.android.libcomtax2.aitp.messages;

import com.gardaria.android.libcomtax2.messages.ComTax2Message;
import com.gardaria.android.libcomtax2.messages.DestinationDevices;
import com.gardaria.android.libcomtax2.messages.MessageField;
import com.gardaria.android.libcomtax2.serialization.FieldType;

/**
 * This class represents a command to set temperature threshold
 */
public class TemperatureThresholdSetRequest extends ComTax2Message {
    public static String COMMAND = "FW";

    /**
     * This class represents a command to set temperature threshold
     * 
     * @param temperatureThreshold the temperature threshold to set.
     *
     */
    public TemperatureThresholdSetRequest(byte temperatureThreshold)
    {
        super((byte) COMMAND.charAt(0), (byte) COMMAND.charAt(1), DestinationDevices.PC, DestinationDevices.AITP);
        // Overwrites the zero default of the single signed-byte body field, so the threshold
        // ranges from -128 to 127.
        _fields[0].value = temperatureThreshold;
    }

    public TemperatureThresholdSetRequest(ComTax2Message msg) {
        super(msg);
    }

    @Override
    public MessageField[] getMessageBodyDefinition(int size) {
        // One signed byte. The size argument is ignored because the layout is fixed.
        return new MessageField[] {
            new MessageField<Byte>(FieldType.CT2SByte, 1, Byte.valueOf((byte)0)),
        };
    }
}
