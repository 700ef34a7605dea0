/*
 * Builds the PC-to-AITP request that sets the special I/O trigger conditions from three mask
 * bytes, each in its own one-byte field.
 */
package com.gardaria.android.libcomtax2.aitp.messages;

import com.gardaria.android.libcomtax2.messages.ComTax2Message;
import com.gardaria.android.libcomtax2.messages.DestinationDevices;
import com.gardaria.android.libcomtax2.messages.MessageField;
import com.gardaria.android.libcomtax2.serialization.FieldType;

public class SpecialIOTriggerSetRequest extends ComTax2Message {
    /*

    Sets the trigger conditions for the special digital I/O.
    */

    public static String COMMAND = "PI";

    public SpecialIOTriggerSetRequest(byte mask1, byte mask2, byte mask3)  {
        super( (byte) COMMAND.charAt(0), (byte) COMMAND.charAt(1), DestinationDevices.PC, DestinationDevices.AITP);

        // The masks are stored by index in argument order, so mask1 goes to field 0 and mask3 to
        // field 2. Swapping arguments changes which field each byte fills.
        _fields[0].value = mask1;
        _fields[1].value = mask2;
        _fields[2].value = mask3;
    }

    @Override
    public MessageField[] getMessageBodyDefinition(int dataLength) {
        // All three fields default to zero until the constructor overwrites them.
        return new MessageField[]{
                new MessageField<Byte>(FieldType.CT2Byte, 1, (byte) (0)),
                new MessageField<Byte>(FieldType.CT2Byte, 1, (byte) (0)),
                new MessageField<Byte>(FieldType.CT2Byte, 1, (byte) (0))

        };
    }

    /**
     * Wraps an already received message through the base constructor instead of building a new
     * one.
     */
    public SpecialIOTriggerSetRequest(ComTax2Message message) {
        super(message);
    }
}
