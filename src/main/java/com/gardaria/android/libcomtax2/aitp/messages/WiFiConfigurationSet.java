package com.gardaria.android.libcomtax2.aitp.messages;

import com.gardaria.android.libcomtax2.messages.ComTax2Message;
import com.gardaria.android.libcomtax2.messages.DestinationDevices;
import com.gardaria.android.libcomtax2.messages.MessageField;
import com.gardaria.android.libcomtax2.serialization.FieldType;

/**
 * This class represents a command to set the Wi-Fi mode with the network name and password, laid
 * out as WiFiStatusResponse reports them: one signed mode byte, then 32 bytes each for SSID and
 * password (NUL padded, longer values cut).
 */
public class WiFiConfigurationSet extends ComTax2Message {
    /**
     * Sits between W7 (status request/response) and W9 (status set).
     */
    public static String COMMAND = "W8";

    public WiFiConfigurationSet(byte wifiMode, String ssidName, String ssidPassword) {
        super((byte) COMMAND.charAt(0), (byte) COMMAND.charAt(1), DestinationDevices.PC, DestinationDevices.AITP);
        _fields[0].value = wifiMode;
        _fields[1].value = ssidName;
        _fields[2].value = ssidPassword;
    }

    public WiFiConfigurationSet(ComTax2Message msg) {
        super(msg);
    }

    @Override
    public MessageField[] getMessageBodyDefinition(int size) {
        return new MessageField[] {
                new MessageField<Byte>(FieldType.CT2SByte, 1, Byte.valueOf((byte)0)),
                new MessageField<String>(32, FieldType.CT2StringFixed, ""),
                new MessageField<String>(32, FieldType.CT2StringFixed, "")
        };
    }
}
