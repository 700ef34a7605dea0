/*
 * Builds the PC-to-AITP "WA" command that sets the Wi-Fi mode. The constructor stores the given
 * mode byte in the single signed one-byte body field, which must already exist once the base
 * constructor returns.
 */
package com.gardaria.android.libcomtax2.aitp.messages;

import com.gardaria.android.libcomtax2.messages.ComTax2Message;
import com.gardaria.android.libcomtax2.messages.DestinationDevices;
import com.gardaria.android.libcomtax2.messages.MessageField;
import com.gardaria.android.libcomtax2.serialization.FieldType;

/**
 * This class represents a command to set Wi-Fi mode.
 */
public class WiFiModeSet extends ComTax2Message {
    public static String COMMAND = "WA";

    /**
     * This class represents a command to set Wi-Fi mode.
     */
    public WiFiModeSet(byte wifiMode) {
        super((byte) COMMAND.charAt(0), (byte) COMMAND.charAt(1), DestinationDevices.PC, DestinationDevices.AITP);
        // The byte is stored unchanged, so any value a byte can hold, from -128 to 127, goes into
        // the body.
        _fields[0].value = wifiMode;
    }

    public WiFiModeSet(ComTax2Message msg) {
        super(msg);
    }

    @Override
    public MessageField[] getMessageBodyDefinition(int size) {
        return new MessageField[] {
                new MessageField<Byte>(FieldType.CT2SByte, 1, Byte.valueOf((byte)0))
        };
    }
}
