package com.gardaria.android.libcomtax2.aitp.messages;

import com.gardaria.android.libcomtax2.messages.ComTax2Message;
import com.gardaria.android.libcomtax2.messages.DestinationDevices;
import com.gardaria.android.libcomtax2.messages.MessageField;

/**
 * This class represents a request the status of the USB-PD
 * Status includes flags, USB voltage, USB current and USB mode
 */
public class USBPDStatusRequest extends ComTax2Message {
    /**
     * Answered by USBPDStatusResponse, which uses the different command U3.
     */
    public static String COMMAND = "U2";

    /**
     * This class represents a request the status of the USB-PD
     * Status includes flags, USB voltage, USB current and USB mode
     */

    public USBPDStatusRequest() {
        super((byte) COMMAND.charAt(0), (byte) COMMAND.charAt(1), DestinationDevices.PC, DestinationDevices.AITP);
    }

    public USBPDStatusRequest(ComTax2Message msg) {
        super(msg);
    }

    @Override
    public MessageField[] getMessageBodyDefinition(int size) {
        // No body: flags, voltage, current and mode all come back in the response.
        return new MessageField[]{
        };
    }
}
