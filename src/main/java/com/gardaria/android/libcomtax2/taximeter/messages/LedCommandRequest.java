/*
 * Builds the "LX" request that sets LED states from a LedCommand. The body is a one-byte mask, a
 * 10-byte array holding an action and a time to live for each of five LEDs, and a one-byte dimmer
 * value.
 */
package com.gardaria.android.libcomtax2.taximeter.messages;

import com.gardaria.android.libcomtax2.messages.ComTax2Message;
import com.gardaria.android.libcomtax2.messages.DestinationDevices;
import com.gardaria.android.libcomtax2.messages.MessageField;
import com.gardaria.android.libcomtax2.serialization.FieldType;
import com.gardaria.android.libcomtax2.taximeter.objects.LedCommand;

public class LedCommandRequest extends ComTax2Message {
    public static final String COMMAND = "LX";

    /**
     * Field indexes 0, 1 and 2 follow the order in getMessageBodyDefinition. The loop runs 10 / 2
     * = 5 times, so ledCommand.LEDS must hold at least five entries.
     */
    public LedCommandRequest(LedCommand ledCommand) {
        super((byte) COMMAND.charAt(0), (byte) COMMAND.charAt(1), DestinationDevices.PC, DestinationDevices.TAX);

        _fields[0].value = ledCommand.getLedMask();
        // Each LED takes two bytes: action, then time to live in seconds
        for (int i = 0; i < ((byte[])_fields[1].value).length / 2; i++) {
            ((byte[])_fields[1].value)[i * 2] = ledCommand.LEDS[i].CommandAction;
            ((byte[])_fields[1].value)[(i * 2) + 1] = ledCommand.LEDS[i].CommandTimeToLiveSec;
        }
        _fields[2].value = ledCommand.getLedDimmerValue();
    }

    public LedCommandRequest(ComTax2Message msg) {
        super(msg);
    }

    @Override
    public MessageField[] getMessageBodyDefinition(int version) {
        // Fixed body of 1 + 10 + 1 = 12 bytes.
        return new MessageField[] {
                new MessageField<>(1, FieldType.CT2Byte, 0),
                new MessageField<>(10, FieldType.CT2ByteArray, new byte[10]),
                new MessageField<>(1, FieldType.CT2Byte, 0)
        };
    }
}
