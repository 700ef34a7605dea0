/*
 * Builds the command that sets the taximeter's two output bytes on the AITP device. The
 * constructor stores each argument unchanged into its own one-byte body field, and the order in
 * getMessageBodyDefinition defines the wire order.
 */
package com.gardaria.android.libcomtax2.aitp.messages;

import com.gardaria.android.libcomtax2.messages.ComTax2Message;
import com.gardaria.android.libcomtax2.messages.DestinationDevices;
import com.gardaria.android.libcomtax2.messages.MessageField;
import com.gardaria.android.libcomtax2.serialization.FieldType;

public class TaximeterIOOutputSetRequest extends ComTax2Message {

    public static String COMMAND = "D1";

    public TaximeterIOOutputSetRequest(byte output1Values, byte output2Values){
        super((byte)COMMAND.charAt(0), (byte)COMMAND.charAt(1), DestinationDevices.PC, DestinationDevices.AITP);

        // Field 0 takes the first output byte and field 1 the second. Swapping the arguments swaps
        // them on the wire.
        _fields[0].value = output1Values;
        _fields[1].value = output2Values;

    }

    public TaximeterIOOutputSetRequest(ComTax2Message message) {
        super(message);
    }

    @Override
    public MessageField[] getMessageBodyDefinition(int bodyLength) {
        return new MessageField[] { new MessageField<Byte>(FieldType.CT2Byte, 1, (byte)0),
                                    new MessageField<Byte>(FieldType.CT2Byte, 1, (byte) 0)};
    }
}
