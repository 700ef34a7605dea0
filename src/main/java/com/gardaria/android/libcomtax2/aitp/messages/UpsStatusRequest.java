package com.gardaria.android.libcomtax2.aitp.messages;

import com.gardaria.android.libcomtax2.messages.ComTax2Message;
import com.gardaria.android.libcomtax2.messages.DestinationDevices;
import com.gardaria.android.libcomtax2.messages.MessageField;

/**
 * This class represents a request the status of the UPS.
 */
public class UpsStatusRequest extends ComTax2Message {
    /**
     * Answered by UpsStatusResponse under the command UP, not UR.
     */
    public static String COMMAND = "UR";

    /**
     * This class represents a request the status of the UPS.
     */
    public UpsStatusRequest()
    {
        super((byte) COMMAND.charAt(0), (byte) COMMAND.charAt(1), DestinationDevices.PC, DestinationDevices.AITP);
    }

    public UpsStatusRequest(ComTax2Message msg) {
        super(msg);
    }

    @Override
    public MessageField[] getMessageBodyDefinition(int size) {
        // No body fields. The size argument is ignored.
        return new MessageField[] {
        };
    }
}
