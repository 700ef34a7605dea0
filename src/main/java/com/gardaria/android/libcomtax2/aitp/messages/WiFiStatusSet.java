/*
 * Builds the PC-to-AITP "W9" command that carries a Wi-Fi status byte and a btStatus byte in one
 * message. The body is two signed one-byte fields, which the constructor writes in order.
 */
package com.gardaria.android.libcomtax2.aitp.messages;

import com.gardaria.android.libcomtax2.messages.ComTax2Message;
import com.gardaria.android.libcomtax2.messages.DestinationDevices;
import com.gardaria.android.libcomtax2.messages.MessageField;
import com.gardaria.android.libcomtax2.serialization.FieldType;

/**
 * This class represents a command to set wifi status
 */
public class WiFiStatusSet extends ComTax2Message {
    public static String COMMAND = "W9";

    /**
     * This class represents a command to set wifi status
     */

    public WiFiStatusSet(byte wifiStatus, byte btStatus)
    {
        super((byte) COMMAND.charAt(0), (byte) COMMAND.charAt(1), DestinationDevices.PC, DestinationDevices.AITP);
        // wifiStatus goes first and btStatus second. Because the layout is positional, swapping
        // the two assignments would swap what the device receives.
        _fields[0].value = wifiStatus;
        _fields[1].value = btStatus;
    }

    public WiFiStatusSet(ComTax2Message msg) {
        super(msg);
    }

    @Override
    public MessageField[] getMessageBodyDefinition(int size) {
        return new MessageField[] {
                new MessageField<Byte>(FieldType.CT2SByte, 1, Byte.valueOf((byte)0)),
                new MessageField<Byte>(FieldType.CT2SByte, 1, Byte.valueOf((byte)0))

        };
    }
    
}
