/*
 * Builds the "RT" request that the PC sends to the taximeter, carrying a caller-chosen type byte
 * in its single body field.
 */
package com.gardaria.android.libcomtax2.taximeter.messages;

import com.gardaria.android.libcomtax2.messages.ComTax2Message;
import com.gardaria.android.libcomtax2.messages.DestinationDevices;
import com.gardaria.android.libcomtax2.messages.MessageField;
import com.gardaria.android.libcomtax2.serialization.FieldType;

public class TripDetailsRequest extends ComTax2Message {
    public static String COMMAND = "RT";

    public TripDetailsRequest(byte type) {
        super((byte) COMMAND.charAt(0), (byte) COMMAND.charAt(1), DestinationDevices.PC, DestinationDevices.TAX);

        // Index 0 is the only field defined below; the given type replaces its default of 0.
        _fields[0].value = type;
    }

    public TripDetailsRequest(ComTax2Message original) {
        super(original);
    }

    @Override
    public MessageField[] getMessageBodyDefinition(int mesLenghtWithoutChkSum) {
        // Returns one byte field whatever length is passed in.
        return new MessageField[]{
                 new MessageField<>(FieldType.CT2Byte, 1, (byte)0),
        };
    }
}
