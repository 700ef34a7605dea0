package com.gardaria.android.libcomtax2.aitp.messages;

import com.gardaria.android.libcomtax2.messages.ComTax2Message;
import com.gardaria.android.libcomtax2.messages.DestinationDevices;
import com.gardaria.android.libcomtax2.messages.MessageField;
import com.gardaria.android.libcomtax2.serialization.FieldType;

public class ScannerCommandSend extends ComTax2Message {
    /*

    Scanner command for the AITP. The parameterless form sends an empty body.
    */

    public static String COMMAND = "SC";
    /**
     * Selects the body. True sends no fields, false sends one byte field.
     */
    private boolean _ask = false;

    public ScannerCommandSend(byte start) {
        super( (byte) COMMAND.charAt(0), (byte) COMMAND.charAt(1), DestinationDevices.PC, DestinationDevices.AITP);

        _ask = false;
        _fields[0].value = start;
    }

    @Override
    public MessageField[] getMessageBodyDefinition(int p_DeviceType) {
        // Only the parameterless constructor sets _ask, so only that form sends an empty body.
        if (_ask) {
            return new MessageField[]{};
        }
        return new MessageField[] {
                new MessageField(FieldType.CT2Byte, 1, false)
        };
    }

    public ScannerCommandSend() {
        super( (byte) COMMAND.charAt(0), (byte) COMMAND.charAt(1), DestinationDevices.PC, DestinationDevices.AITP);
        _ask = true;
        // The fields were built in super(), before _ask was set, so they are built again here.
        _fields = getMessageBodyDefinition(0);
    }

    public ScannerCommandSend(ComTax2Message message) {
        super(message);
        _ask = false;
    }
}
