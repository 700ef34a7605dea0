/*
 * Asks the taximeter under command "C8" for a tamper record of the given type, which is written as
 * the single byte of the body.
 */
package com.gardaria.android.libcomtax2.taximeter.messages;

import com.gardaria.android.libcomtax2.messages.ComTax2Message;
import com.gardaria.android.libcomtax2.messages.DestinationDevices;
import com.gardaria.android.libcomtax2.messages.MessageField;
import com.gardaria.android.libcomtax2.serialization.FieldType;

/**
 * Sent from PC to TAX.
 */
public class TamperRecordRequest extends ComTax2Message {
    public static final String COMMAND = "C8";

    public TamperRecordRequest(byte type) {
        super((byte)COMMAND.charAt(0), (byte)COMMAND.charAt(1), DestinationDevices.PC, DestinationDevices.TAX);
        // Replaces the definition's default in field 0 with the caller's type byte.
        _fields[0].value = type;
    }

    public TamperRecordRequest(ComTax2Message msg) {
        super(msg);
    }

    @Override
    public MessageField[] getMessageBodyDefinition(int size) {
        // The size argument is ignored, and the body is always one byte.
        return new MessageField[] {
            new MessageField<>(1, FieldType.CT2Byte, 0) //Tamper Type
        };
    }
}
