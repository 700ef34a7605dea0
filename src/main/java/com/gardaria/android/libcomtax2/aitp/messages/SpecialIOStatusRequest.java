/*
 * Builds the PC-to-AITP request, with an empty body, that asks for the special input status.
 * SpecialIOStatusResponse is the type that decodes the reply.
 */
package com.gardaria.android.libcomtax2.aitp.messages;

import com.gardaria.android.libcomtax2.messages.ComTax2Message;
import com.gardaria.android.libcomtax2.messages.DestinationDevices;
import com.gardaria.android.libcomtax2.messages.MessageField;

public class SpecialIOStatusRequest extends ComTax2Message {
    /*

    Semantics: Requests a response to check the status of HookSwitch, Ring and Ignition.
    */

    public static String COMMAND = "GP";

    public SpecialIOStatusRequest()  {
        super( (byte) COMMAND.charAt(0), (byte) COMMAND.charAt(1), DestinationDevices.PC, DestinationDevices.AITP);
    }

    @Override
    public MessageField[] getMessageBodyDefinition(int dataLength) {
        // No fields, so the request carries nothing beyond its command bytes.
        return new MessageField[] {
        };
    }

    /**
     * Wraps an already received message through the base constructor instead of building a new
     * one.
     */
    public SpecialIOStatusRequest(ComTax2Message message) {
        super(message);
    }
}
