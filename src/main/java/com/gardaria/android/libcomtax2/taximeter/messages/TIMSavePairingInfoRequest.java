/*
 * Builds the PC-to-taximeter "IK" request carrying a payer ID and a driver number. The constructor
 * checks the ID and writes the middle two of the four body fields from getMessageBodyDefinition,
 * leaving the first and last at their defaults, while the copy constructor wraps an existing
 * ComTax2Message.
 */
package com.gardaria.android.libcomtax2.taximeter.messages;

import com.gardaria.android.libcomtax2.messages.ComTax2Message;
import com.gardaria.android.libcomtax2.messages.DestinationDevices;
import com.gardaria.android.libcomtax2.messages.MessageField;
import com.gardaria.android.libcomtax2.serialization.FieldType;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import unnamed.Report;

public class TIMSavePairingInfoRequest extends ComTax2Message {
    public static final String COMMAND = "IK";

    public TIMSavePairingInfoRequest(String payerId, long driverNumber) {
        super((byte)COMMAND.charAt(0), (byte)COMMAND.charAt(1), DestinationDevices.PC, DestinationDevices.TAX);

        // At most 16 characters are accepted, so the 17-byte field always ends in at least one
        // zero byte; a null or longer ID reaches throw null, which raises NullPointerException.
        if (payerId == null || payerId.length() > 16)
        {
            Report.r("payer ID can't be null or with length greater then 16 chars");
            throw null;
        }
        // Arrays.copyOf pads with zeros up to 17 bytes, so a 5-character ID becomes 5 ASCII bytes
        // followed by 12 zeros.
        _fields[1].value = Arrays.copyOf(payerId.getBytes(StandardCharsets.US_ASCII), 17);
        _fields[2].value = driverNumber;
    }

    public TIMSavePairingInfoRequest(ComTax2Message msg) {
        super(msg);
    }

    @Override
    public MessageField[] getMessageBodyDefinition(int size) {
        return new MessageField[] {
            new MessageField<>(1, FieldType.CT2Byte, (byte)0x67), // Version
            new MessageField<>(17, FieldType.CT2ByteArray, new byte[17]), // Payer ID
            new MessageField<>(4, FieldType.CT2UInt32, (long)0), // Driver number
            new MessageField<>(1, FieldType.CT2Byte, (byte)0x78) // DataBaseID
        };
    }
}
