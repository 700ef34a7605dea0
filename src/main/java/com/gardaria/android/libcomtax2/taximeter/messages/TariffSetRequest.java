/*
 * Builds the PC-to-taximeter "TG" request that selects a tariff by its one-byte id.
 */
package com.gardaria.android.libcomtax2.taximeter.messages;

import com.gardaria.android.libcomtax2.messages.ComTax2Message;
import com.gardaria.android.libcomtax2.messages.DestinationDevices;
import com.gardaria.android.libcomtax2.messages.MessageField;
import com.gardaria.android.libcomtax2.serialization.FieldType;

public class TariffSetRequest extends ComTax2Message {
    public static final String COMMAND = "TG";

    public TariffSetRequest(byte tariffId)
    {
        super((byte) COMMAND.charAt(0), (byte) COMMAND.charAt(1), DestinationDevices.PC, DestinationDevices.TAX);
        // Relies on the superclass constructor having already created _fields from the one-field
        // body definition, since index 0 is written straight away.
        _fields[0].value = tariffId;
    }

    public TariffSetRequest(ComTax2Message message)
    {
        super(message);
    }

    @Override
    public MessageField[] getMessageBodyDefinition(int motorVersion) {
        return new MessageField[]
        {
            new MessageField<>(1, FieldType.CT2Byte, (byte) 0)
        };
    }
}
