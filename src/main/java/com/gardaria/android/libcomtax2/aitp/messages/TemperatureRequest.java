package com.gardaria.android.libcomtax2.aitp.messages;

import com.gardaria.android.libcomtax2.messages.ComTax2Message;
import com.gardaria.android.libcomtax2.messages.DestinationDevices;
import com.gardaria.android.libcomtax2.messages.MessageField;

/**
 * This class represents a command request to temperature module
 */
public class TemperatureRequest extends ComTax2Message {
    /**
     * Two ASCII characters that the constructor splits into the two command bytes. The reply is
     * TemperatureResponse, which uses the command FS.
     */
    public static String COMMAND = "FR";

    /**
     * This class represents a command request to temperature module
     */
    public TemperatureRequest()
    {
        super((byte) COMMAND.charAt(0), (byte) COMMAND.charAt(1), DestinationDevices.PC, DestinationDevices.AITP);
    }

    public TemperatureRequest(ComTax2Message msg) {
        super(msg);
    }

    @Override
    public MessageField[] getMessageBodyDefinition(int size) {
        // Empty body: the request carries only the command. The size argument is ignored.
        return new MessageField[] {
        };
    }
}
