/*
 * Builds the PC-to-AITP request that stops a OneWire network scan, carrying only its command bytes
 * and no body fields.
 */
package com.gardaria.android.libcomtax2.aitp.messages;

import com.gardaria.android.libcomtax2.messages.ComTax2Message;
import com.gardaria.android.libcomtax2.messages.DestinationDevices;
import com.gardaria.android.libcomtax2.messages.MessageField;

public class OneWireScanStopRequest extends ComTax2Message {
    /*

    Tells the AITP to stop scanning the one wire network
    */

    public static String COMMAND = "W0";

    public OneWireScanStopRequest()  {
        super( (byte) COMMAND.charAt(0), (byte) COMMAND.charAt(1), DestinationDevices.PC, DestinationDevices.AITP);
    }

    @Override
    public MessageField[] getMessageBodyDefinition(int p_DeviceType) {
        // An empty definition, so the request has no parameters.
        return new MessageField[] {
        };
    }

    /**
     * Wraps an already received message through the base constructor instead of building a new
     * one.
     */
    public OneWireScanStopRequest(ComTax2Message message) {
        super(message);
    }
}
