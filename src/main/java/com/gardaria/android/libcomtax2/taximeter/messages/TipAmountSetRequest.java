/*
 * Builds the TI request that sends a tip amount from the PC to the taximeter as one unsigned
 * 32-bit field.
 */
package com.gardaria.android.libcomtax2.taximeter.messages;

import com.gardaria.android.libcomtax2.messages.ComTax2Message;
import com.gardaria.android.libcomtax2.messages.DestinationDevices;
import com.gardaria.android.libcomtax2.messages.MessageField;
import com.gardaria.android.libcomtax2.serialization.FieldType;

public class TipAmountSetRequest extends ComTax2Message
{
    public static final String COMMAND = "TI";

    public TipAmountSetRequest(long tipAmount) {
        super(
                (byte)COMMAND.charAt(0),
                (byte)COMMAND.charAt(1),
                DestinationDevices.PC,
                DestinationDevices.TAX);

        // Autoboxed to Long, matching the (long) 0 default of the UInt32 slot; only 0 to
        // 4294967295 fits four unsigned bytes.
        _fields[0].value = tipAmount;
    }
    public TipAmountSetRequest(ComTax2Message message) {
        super(message);
    }

    @Override
    public MessageField[] getMessageBodyDefinition(int bodyLength) {
        return new MessageField[] {
                new MessageField(4, FieldType.CT2UInt32, (long) 0)
        };
    }
}
