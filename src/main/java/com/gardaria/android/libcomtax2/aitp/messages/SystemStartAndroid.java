/*
 * Builds a command with a two-byte body whose values come straight from the constructor arguments.
 * The layout in getMessageBodyDefinition fixes field 0 for extra1 and field 1 for extra2. The
 * bytes are sent as given, with no range check or mapping.
 */
package com.gardaria.android.libcomtax2.aitp.messages;

import com.gardaria.android.libcomtax2.messages.ComTax2Message;
import com.gardaria.android.libcomtax2.messages.DestinationDevices;
import com.gardaria.android.libcomtax2.messages.MessageField;
import com.gardaria.android.libcomtax2.serialization.FieldType;

public class SystemStartAndroid extends ComTax2Message {

    public static String COMMAND = "SB";

    public SystemStartAndroid(byte extra1, byte extra2)
    {
        super((byte)COMMAND.charAt(0), (byte)COMMAND.charAt(1), DestinationDevices.PC,	DestinationDevices.AITP);

        // These writes need the two body fields to exist once the base constructor returns, so
        // they depend on the two-entry layout below.
        _fields[0].value = extra1;
        _fields[1].value = extra2;
    }

    public SystemStartAndroid(ComTax2Message message) {
        super(message);
    }

    @Override
    public MessageField[] getMessageBodyDefinition(int bodyLength) {

        return new MessageField[] { new MessageField<Byte>(FieldType.CT2Byte, 1, (byte) 0),
                                    new MessageField<Byte>(FieldType.CT2Byte, 1, (byte) 0)};
    }


}
