/*
 * Builds the PC-to-AITP command that sets the USB mode, sharing the "DB" command bytes with the
 * query and the reply. The chosen USBModes value is stored as the single one-byte body field.
 */
package com.gardaria.android.libcomtax2.aitp.messages;

import com.gardaria.android.libcomtax2.aitp.objects.USBModes;
import com.gardaria.android.libcomtax2.messages.ComTax2Message;
import com.gardaria.android.libcomtax2.messages.DestinationDevices;
import com.gardaria.android.libcomtax2.messages.MessageField;
import com.gardaria.android.libcomtax2.serialization.FieldType;

/**
 * This class represents a request to set USB mode.
 */
public class USBModeSetRequest extends ComTax2Message {
    public static String COMMAND = "DB";

    /**
     * This class represents a request to set USB mode.
     */
    public USBModeSetRequest(USBModes usbMode)
    {
        super((byte) COMMAND.charAt(0), (byte) COMMAND.charAt(1), DestinationDevices.PC, DestinationDevices.AITP);
        // Runs after the base constructor, so the body field already exists. A null usbMode throws
        // NullPointerException here.
        _fields[0].value = usbMode.getValue();
    }

    public USBModeSetRequest(ComTax2Message msg) {
        super(msg);
    }

    @Override
    public MessageField[] getMessageBodyDefinition(int size) {
        return new MessageField[] {
                new MessageField<Byte>(FieldType.CT2Byte, 1, Byte.valueOf((byte)0))
        };
    }
}
