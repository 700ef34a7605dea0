package com.gardaria.android.libcomtax2.aitp.messages;

import com.gardaria.android.libcomtax2.messages.ComTax2Message;
import com.gardaria.android.libcomtax2.messages.DestinationDevices;
import com.gardaria.android.libcomtax2.messages.MessageField;

/*Issued Request to Firmware to receive software version*/

public class AitpSoftwareVersionRequest extends ComTax2Message
{
    public static String COMMAND = "VR";

    public AitpSoftwareVersionRequest()
    {
        // Each command character is cast to one byte, so COMMAND must stay two single-byte
        // characters; the reply is AitpSoftwareVersionResponse ("VS").
        super((byte) COMMAND.charAt(0), (byte) COMMAND.charAt(1), DestinationDevices.PC, DestinationDevices.AITP);
    }

    public AitpSoftwareVersionRequest(ComTax2Message message)
    {
        super(message);
    }

    @Override
    public MessageField[] getMessageBodyDefinition(int codeUnused)
    {
        return new MessageField[0] /*being no parameters on this message i return an empty array*/;
    }
}
