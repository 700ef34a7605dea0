/*
 * Builds the RM request that the PC sends to the taximeter to ask for its status, with an empty
 * body.
 */
package com.gardaria.android.libcomtax2.taximeter.messages;

import com.gardaria.android.libcomtax2.messages.ComTax2Message;
import com.gardaria.android.libcomtax2.messages.DestinationDevices;
import com.gardaria.android.libcomtax2.messages.MessageField;

public class TaximeterStatusRequest extends ComTax2Message
{
    public static final String COMMAND = "RM";

    public TaximeterStatusRequest() {
        super(
                (byte)COMMAND.charAt(0),
                (byte)COMMAND.charAt(1),
                DestinationDevices.PC,
                DestinationDevices.TAX);
    }
    public TaximeterStatusRequest(ComTax2Message message) {
        super(message);
    }

    @Override
    public MessageField[] getMessageBodyDefinition(int bodyLength) {
        // An empty definition for every bodyLength, so the request carries no payload.
        return new MessageField[] {};
    }
}
