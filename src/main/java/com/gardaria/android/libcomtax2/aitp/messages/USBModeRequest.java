package com.gardaria.android.libcomtax2.aitp.messages;

import com.gardaria.android.libcomtax2.messages.ComTax2Message;
import com.gardaria.android.libcomtax2.messages.DestinationDevices;
import com.gardaria.android.libcomtax2.messages.MessageField;

/**
 * This class represents a request for USB mode.
 */
public class USBModeRequest extends ComTax2Message {
    /**
     * Same command letters as USBModeSetRequest. This one has an empty body, while the set request
     * carries one byte.
     */
    public static String COMMAND = "DB";

    /**
     * This class represents a request for USB mode.
     */
    public USBModeRequest()
    {
        super((byte) COMMAND.charAt(0), (byte) COMMAND.charAt(1), DestinationDevices.PC, DestinationDevices.AITP);
    }

    public USBModeRequest(ComTax2Message msg) {
        super(msg);
    }

    @Override
    public MessageField[] getMessageBodyDefinition(int size) {
        // No body fields. The size argument is ignored.
        return new MessageField[] {
        };
    }
}
