/*
 * Builds the PC-to-taximeter "TA" request asking for the tariff list. It uses the same command
 * code as TariffsArrayResponse and differs from it only in direction.
 */
package com.gardaria.android.libcomtax2.taximeter.messages;

import com.gardaria.android.libcomtax2.messages.ComTax2Message;
import com.gardaria.android.libcomtax2.messages.DestinationDevices;
import com.gardaria.android.libcomtax2.messages.MessageField;

public class TariffsArrayRequest extends ComTax2Message {

    public static final String COMMAND = "TA";

    public TariffsArrayRequest()
    {
        super((byte) COMMAND.charAt(0), (byte) COMMAND.charAt(1), DestinationDevices.PC, DestinationDevices.TAX);
    }

    public TariffsArrayRequest(ComTax2Message message)
    {
        super(message);
    }

    @Override
    public MessageField[] getMessageBodyDefinition(int motorVersion) {
        // The request carries no body fields.
        return new MessageField[]{};
    }
}
