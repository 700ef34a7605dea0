/*
 * Builds the PC-to-taximeter "TL" request that sets taximeter outputs, using one, two or three
 * one-byte fields. Each constructor replaces _fields with a definition sized to its argument
 * count. It then fills the slots in argument order, from each TaximeterOutputStatus mask or from a
 * raw byte.
 */
package com.gardaria.android.libcomtax2.taximeter.messages;

import com.gardaria.android.libcomtax2.aitp.objects.TaximeterOutputStatus;
import com.gardaria.android.libcomtax2.messages.ComTax2Message;
import com.gardaria.android.libcomtax2.messages.DestinationDevices;
import com.gardaria.android.libcomtax2.messages.MessageField;
import com.gardaria.android.libcomtax2.serialization.FieldType;

public class TaxiLightControlRequest extends ComTax2Message {
    public static String COMMAND = "TL";
    public TaxiLightControlRequest(TaximeterOutputStatus taximeterOutputStatus, TaximeterOutputStatus taximeterOutputStatus2, TaximeterOutputStatus taximeterOutputStatus3) {
        super((byte) COMMAND.charAt(0), (byte) COMMAND.charAt(1), DestinationDevices.PC, DestinationDevices.TAX);
        // Reassigning _fields here overrides whatever layout the superclass set up, so the body
        // length follows the number of statuses passed.
        _fields = getMessageBodyDefinition(3);
        _fields[0].value = taximeterOutputStatus.MaskGet();
        _fields[1].value = taximeterOutputStatus2.MaskGet();
        _fields[2].value = taximeterOutputStatus3.MaskGet();
    }

    public TaxiLightControlRequest(TaximeterOutputStatus taximeterOutputStatus, TaximeterOutputStatus taximeterOutputStatus2) {
        super((byte) COMMAND.charAt(0), (byte) COMMAND.charAt(1), DestinationDevices.PC, DestinationDevices.TAX);
        _fields = getMessageBodyDefinition(2);
        _fields[0].value = taximeterOutputStatus.MaskGet();
        _fields[1].value = taximeterOutputStatus2.MaskGet();
    }

    public TaxiLightControlRequest(byte taximeterOutputStatus) {
        super((byte) COMMAND.charAt(0), (byte) COMMAND.charAt(1), DestinationDevices.PC, DestinationDevices.TAX);
        _fields = getMessageBodyDefinition(1);
        // The byte is stored as given, without going through MaskGet.
        _fields[0].value = taximeterOutputStatus;
    }

    /**
     * Wraps an already received message; _fields is not rebuilt in this constructor.
     */
    public TaxiLightControlRequest(ComTax2Message message) {
        super(message);
    }

    @Override
    public MessageField[] getMessageBodyDefinition(int fieldsCount) {
        if (fieldsCount == 1)
            return new MessageField[]
            {
                new MessageField<>(1, FieldType.CT2Byte, (byte) 0)
            };

        if (fieldsCount == 2)
            return new MessageField[]
            {
                new MessageField<>(1, FieldType.CT2Byte, (byte) 0),
                new MessageField<>(1, FieldType.CT2Byte, (byte) 0)
            };

        if (fieldsCount == 3)
            return new MessageField[]
            {
                new MessageField<>(1, FieldType.CT2Byte, (byte) 0),
                new MessageField<>(1, FieldType.CT2Byte, (byte) 0),
                new MessageField<>(1, FieldType.CT2Byte, (byte) 0)
            };
        {
            return null;
        }
    }
}
