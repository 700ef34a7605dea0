/*
 * Builds the BE request, a command with no body, addressed PC first and AITP second like the other
 * requests here. The ComTax2Message constructor wraps a message that was already parsed.
 */
package com.gardaria.android.libcomtax2.aitp.messages;

import com.gardaria.android.libcomtax2.messages.ComTax2Message;
import com.gardaria.android.libcomtax2.messages.DestinationDevices;
import com.gardaria.android.libcomtax2.messages.MessageField;

public class M16BootModeStartRequest extends ComTax2Message {
    public static String COMMAND = "BE";

    public M16BootModeStartRequest()
    {
        super((byte)COMMAND.charAt(0), (byte)COMMAND.charAt(1), DestinationDevices.PC, DestinationDevices.AITP);
    }

    @Override
    public MessageField[] getMessageBodyDefinition(int version) {
        return new MessageField[0];
    }

    public M16BootModeStartRequest(ComTax2Message baseMsg) {
        super(baseMsg);
    }
}
