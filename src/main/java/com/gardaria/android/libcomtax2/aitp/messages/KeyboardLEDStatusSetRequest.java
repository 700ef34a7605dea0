/*
 * Builds the LX request that sets keyboard LED state, addressed PC first and AITP second. Its body
 * has two fields: a one-byte LED map and a ten-byte array that the constructor fills from two mask
 * arrays of five entries each. The second constructor wraps an existing ComTax2Message instead.
 */
package com.gardaria.android.libcomtax2.aitp.messages;

import com.gardaria.android.libcomtax2.messages.ComTax2Message;
import com.gardaria.android.libcomtax2.messages.DestinationDevices;
import com.gardaria.android.libcomtax2.messages.MessageField;
import com.gardaria.android.libcomtax2.serialization.FieldType;

public class KeyboardLEDStatusSetRequest extends ComTax2Message {
    public static String COMMAND = "LX";

    public KeyboardLEDStatusSetRequest(short ledsMap, byte[] ledMapSoftMaskFilter, byte[] ledMapSoftMaskColor)
    {
        super((byte)COMMAND.charAt(0), (byte)COMMAND.charAt(1), DestinationDevices.PC, DestinationDevices.AITP);
        _fields[0].value = ledsMap;
        // Filter and color masks are interleaved per LED
        byte[] dataArray = (byte[])_fields[1].value;
        dataArray[0] = ledMapSoftMaskFilter[0];
        dataArray[1] = ledMapSoftMaskColor[0];
        dataArray[2] = ledMapSoftMaskFilter[1];
        dataArray[3] = ledMapSoftMaskColor[1];
        dataArray[4] = ledMapSoftMaskFilter[2];
        dataArray[5] = ledMapSoftMaskColor[2];
        dataArray[6] = ledMapSoftMaskFilter[3];
        dataArray[7] = ledMapSoftMaskColor[3];
        dataArray[8] = ledMapSoftMaskFilter[4];
        dataArray[9] = ledMapSoftMaskColor[4];
    }

    @Override
    public MessageField[] getMessageBodyDefinition(int version) {
        MessageField[] fields = new MessageField[2];
        fields[0] = new MessageField(FieldType.CT2Byte, 1, (byte)0);
        fields[1] = new MessageField(FieldType.CT2ByteArray, 10, new byte[]{});
        return fields;
    }

    public KeyboardLEDStatusSetRequest(ComTax2Message baseMsg) {
        super(baseMsg);
    }
}
