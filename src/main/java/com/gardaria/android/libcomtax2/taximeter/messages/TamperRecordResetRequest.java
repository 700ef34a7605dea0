/*
 * Sends command "C9" carrying one tamper type byte taken from a TamperRecordTypes value, with a
 * copy constructor for wrapping an existing message.
 */
package com.gardaria.android.libcomtax2.taximeter.messages;

import com.gardaria.android.libcomtax2.messages.ComTax2Message;
import com.gardaria.android.libcomtax2.messages.DestinationDevices;
import com.gardaria.android.libcomtax2.messages.MessageField;
import com.gardaria.android.libcomtax2.serialization.FieldType;
import com.gardaria.android.libcomtax2.taximeter.objects.TamperRecordTypes;

public class TamperRecordResetRequest extends ComTax2Message {
    public static final String COMMAND = "C9";

    @SuppressWarnings("unused")
    public TamperRecordResetRequest(TamperRecordTypes type)
    {
        super((byte)COMMAND.charAt(0), (byte)COMMAND.charAt(1), DestinationDevices.PC, DestinationDevices.TAX);
        // A null type fails here with NullPointerException when getValue is called.
        _fields[0].value = type.getValue();
    }

    @SuppressWarnings("unused")
    public TamperRecordResetRequest(ComTax2Message msg) {
        super(msg);
    }

    @Override
    public MessageField[] getMessageBodyDefinition(int size) {

        // A single one-byte field whatever the size, the slot the constructor fills.
        return new MessageField[] {
            new MessageField<>(1, FieldType.CT2Byte, (byte)0) //Tamper Type
        };
    }
}
