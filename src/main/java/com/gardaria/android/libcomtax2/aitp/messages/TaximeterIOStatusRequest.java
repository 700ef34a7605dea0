/*
 * Builds the command that asks the AITP device for the taximeter's input and output status. It has
 * no body, so the two command bytes from COMMAND identify it.
 */
package com.gardaria.android.libcomtax2.aitp.messages;

import com.gardaria.android.libcomtax2.messages.ComTax2Message;
import com.gardaria.android.libcomtax2.messages.DestinationDevices;
import com.gardaria.android.libcomtax2.messages.MessageField;

public class TaximeterIOStatusRequest extends ComTax2Message {

    public static String COMMAND = "D0";

    public TaximeterIOStatusRequest() {
        super((byte)COMMAND.charAt(0), (byte)COMMAND.charAt(1), DestinationDevices.PC, DestinationDevices.AITP);
    }

    public TaximeterIOStatusRequest(ComTax2Message message) {
        super(message);
    }

    @Override
    public MessageField[] getMessageBodyDefinition(int bodyLength) {
        // No fields are defined for any bodyLength.
        return new MessageField[] { };
    }
}
