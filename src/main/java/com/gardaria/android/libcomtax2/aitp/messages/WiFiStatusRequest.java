package com.gardaria.android.libcomtax2.aitp.messages;

import com.gardaria.android.libcomtax2.messages.ComTax2Message;
import com.gardaria.android.libcomtax2.messages.DestinationDevices;
import com.gardaria.android.libcomtax2.messages.MessageField;

/**
 * This class represents a request the status of the wifi.
 */
public class WiFiStatusRequest extends ComTax2Message {
    /**
     * Same command as WiFiStatusResponse. The two differ by direction, which is PC to AITP here.
     */
    public static String COMMAND = "W7";

    /**
     * This class represents a request the status of the wifi.
     */
    public WiFiStatusRequest()
    {
        super((byte) COMMAND.charAt(0), (byte) COMMAND.charAt(1), DestinationDevices.PC, DestinationDevices.AITP);
    }

    public WiFiStatusRequest(ComTax2Message msg) {
        super(msg);
    }

    @Override
    public MessageField[] getMessageBodyDefinition(int size) {
        // No body fields. The size argument is ignored.
        return new MessageField[] {
        };
    }
}
