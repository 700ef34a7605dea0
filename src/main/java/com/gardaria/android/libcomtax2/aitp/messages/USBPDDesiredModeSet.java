/*
 * Builds the PC-to-AITP "U1" command that sends three desired USB-PD mode bytes. The constructor
 * writes its three arguments into the three one-byte body fields in order, so UsbMode1 is sent
 * first.
 */
package com.gardaria.android.libcomtax2.aitp.messages;

import com.gardaria.android.libcomtax2.messages.ComTax2Message;
import com.gardaria.android.libcomtax2.messages.DestinationDevices;
import com.gardaria.android.libcomtax2.messages.MessageField;
import com.gardaria.android.libcomtax2.serialization.FieldType;

public class USBPDDesiredModeSet extends ComTax2Message {
    public static String COMMAND = "U1";


    public USBPDDesiredModeSet(byte UsbMode1, byte UsbMode2, byte UsbMode3)
    {
        super((byte) COMMAND.charAt(0), (byte) COMMAND.charAt(1), DestinationDevices.PC, DestinationDevices.AITP);
        // The index order must match getMessageBodyDefinition: three signed one-byte fields,
        // giving a three-byte body.
        _fields[0].value = UsbMode1;
        _fields[1].value = UsbMode2;
        _fields[2].value = UsbMode3;
    }

    /**
     * Builds the message from an existing generic message, so the field values come from that
     * message and not from mode arguments.
     */
    public USBPDDesiredModeSet(ComTax2Message msg) {super(msg);}
    @Override
    public MessageField[] getMessageBodyDefinition(int size) {
        return new MessageField[] {
                new MessageField<Byte>(
                        FieldType.CT2SByte,
                        1,
                        Byte.valueOf((byte)0)),
                new MessageField<Byte>(
                        FieldType.CT2SByte,
                        1,
                        Byte.valueOf((byte)0)),
                new MessageField<Byte>(
                        FieldType.CT2SByte,
                        1,
                        Byte.valueOf((byte)0))
        };
    }

}
