/*
 * Builds the command that drives the taximeter light output. Its body holds three fields: a 16-bit
 * duration in milliseconds, then an on-intensity byte and an off-intensity byte. The constructor
 * writes the arguments in that order into the fields defined by getMessageBodyDefinition.
 */
package com.gardaria.android.libcomtax2.aitp.messages;

import com.gardaria.android.libcomtax2.messages.ComTax2Message;
import com.gardaria.android.libcomtax2.messages.DestinationDevices;
import com.gardaria.android.libcomtax2.messages.MessageField;
import com.gardaria.android.libcomtax2.serialization.FieldType;

public class TaximeterPulseOutputLightRequest extends ComTax2Message {

    public static String COMMAND = "D2";

    public TaximeterPulseOutputLightRequest(int milliseconds, byte onIntensity, byte offIntensity) {
        super((byte)COMMAND.charAt(0), (byte)COMMAND.charAt(1), DestinationDevices.PC, DestinationDevices.AITP);

        // Indexes 0 to 2 follow the layout order: duration, then on intensity, then off intensity.
        _fields[0].value = milliseconds;
        _fields[1].value = onIntensity;
        _fields[2].value = offIntensity;
    }

    public TaximeterPulseOutputLightRequest(ComTax2Message message) {
        super(message);
    }

    @Override
    public MessageField[] getMessageBodyDefinition(int bodyLength) {
        // The duration field is a CT2UInt16 with a default of 0, and the two intensity fields are
        // one byte each with a default of 0.
        return new MessageField[] { new MessageField<Short>(FieldType.CT2UInt16, 1, (short)0),
                                    new MessageField<Byte>(FieldType.CT2Byte, 1, (byte) 0),
                                    new MessageField<Byte>(FieldType.CT2Byte, 1, (byte) 0)};
    }
}
