/*
 * Builds the "BO" request the PC sends to the taximeter to set the on-call status. The body has
 * four fields: three single bytes and one 4-byte unsigned value. The constructor fills the last
 * three fields from its arguments and leaves the first at its default of 1.
 */
package com.gardaria.android.libcomtax2.taximeter.messages;

import com.gardaria.android.libcomtax2.messages.ComTax2Message;
import com.gardaria.android.libcomtax2.messages.DestinationDevices;
import com.gardaria.android.libcomtax2.messages.MessageField;
import com.gardaria.android.libcomtax2.serialization.FieldType;

public class OnCallStatusSetRequest extends ComTax2Message {
    public final static String COMMAND = "BO";

    public OnCallStatusSetRequest(byte callStatus, byte notificationOption, int phoneNumber) {
        super((byte) COMMAND.charAt(0), (byte) COMMAND.charAt(1), DestinationDevices.PC, DestinationDevices.TAX);

        _fields[1].value = callStatus;
        _fields[2].value = notificationOption;
        // The int phone number is widened to long to match the Long type of the CT2UInt32 field. A
        // negative int stays negative after widening.
        _fields[3].value = (long) phoneNumber;
    }

    public OnCallStatusSetRequest(ComTax2Message message) {
        super(message);
    }

    @Override
    public MessageField[] getMessageBodyDefinition(int messageTypeKey) {
        // Array order is wire order: index 0 is a byte no constructor sets, index 1 is the call
        // status, index 2 the notification option and index 3 the phone number.
        return new MessageField[]
                {
                        new MessageField<Byte>(FieldType.CT2Byte, 1, (byte) 1),
                        new MessageField<Byte>(FieldType.CT2Byte, 1, (byte) 1),
                        new MessageField<Byte>(FieldType.CT2Byte, 1, (byte) 0),
                        new MessageField<Long>(FieldType.CT2UInt32, 4, (long) 0)
                };
    }
}
