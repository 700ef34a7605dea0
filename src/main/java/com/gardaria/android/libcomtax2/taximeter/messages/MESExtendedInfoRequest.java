/*
 * Builds the "M5" request asking for extended information on one MES entry, whose number is the
 * single body byte.
 */
package com.gardaria.android.libcomtax2.taximeter.messages;

import com.gardaria.android.libcomtax2.messages.ComTax2Message;
import com.gardaria.android.libcomtax2.messages.DestinationDevices;
import com.gardaria.android.libcomtax2.messages.MessageField;
import com.gardaria.android.libcomtax2.serialization.FieldType;

public class MESExtendedInfoRequest extends ComTax2Message {
    public static String COMMAND = "M5";

    /**
     * mesNumber becomes field 0, replacing the 0 default from getMessageBodyDefinition.
     */
    public MESExtendedInfoRequest(byte mesNumber) {
        super((byte) COMMAND.charAt(0), (byte) COMMAND.charAt(1), DestinationDevices.PC, DestinationDevices.TAX);
        _fields[0].value = mesNumber;
    }

    /**
     * Wraps an existing generic ComTax2Message instead of taking a number.
     */
    public MESExtendedInfoRequest(ComTax2Message msg) {
        super(msg);
    }

    @Override
    public MessageField[] getMessageBodyDefinition(int version) {
        return new MessageField[]{
                new MessageField<>(1, FieldType.CT2Byte, 0)
        };
    }
}
