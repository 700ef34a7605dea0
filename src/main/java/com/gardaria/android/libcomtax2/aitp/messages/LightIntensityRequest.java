/*
 * Builds the LG request, which has an empty body and is addressed with PC first and AITP second,
 * the same order the other requests here use. The second constructor rebuilds it from a parsed
 * ComTax2Message.
 */
package com.gardaria.android.libcomtax2.aitp.messages;

import com.gardaria.android.libcomtax2.messages.ComTax2Message;
import com.gardaria.android.libcomtax2.messages.DestinationDevices;
import com.gardaria.android.libcomtax2.messages.MessageField;

public class LightIntensityRequest extends ComTax2Message {
    public static String COMMAND = "LG";

    public LightIntensityRequest()
    {
        super((byte)COMMAND.charAt(0), (byte)COMMAND.charAt(1), DestinationDevices.PC, DestinationDevices.AITP);
    }

    @Override
    public MessageField[] getMessageBodyDefinition(int version) {
        return new MessageField[0];
    }

    public LightIntensityRequest(ComTax2Message baseMsg) {
        super(baseMsg);
    }
}
