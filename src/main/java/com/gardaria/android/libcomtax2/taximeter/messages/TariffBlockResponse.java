/*
 * Carries one tariff block in the taximeter's "0Y" reply, using a fixed 57-byte layout of 19
 * fields. getTariffBlocks passes the parsed field array to the TariffBlocks constructor once and
 * caches the object, while fire and shouldFire tie the message to the manager's tariff block
 * event.
 */
package com.gardaria.android.libcomtax2.taximeter.messages;

import com.gardaria.android.libcomtax2.messages.ComTax2Message;
import com.gardaria.android.libcomtax2.messages.DestinationDevices;
import com.gardaria.android.libcomtax2.messages.MessageField;
import com.gardaria.android.libcomtax2.serialization.FieldType;
import com.gardaria.android.libcomtax2.taximeter.ITaximeterMessage;
import com.gardaria.android.libcomtax2.taximeter.TaximeterManager;
import com.gardaria.android.libcomtax2.taximeter.objects.TariffBlocks;

public class TariffBlockResponse extends ComTax2Message implements ITaximeterMessage {
    /**
     * Built on the first getTariffBlocks call and kept for the life of the message.
     */
    private TariffBlocks _tariffBlock;
    public static final String COMMAND = "0Y";
    public TariffBlockResponse() {
        super((byte)COMMAND.charAt(0), (byte)COMMAND.charAt(1), DestinationDevices.TAX, DestinationDevices.PC);
    }

    public TariffBlockResponse(ComTax2Message msg) {
        super(msg);
    }

    @Override
    public void fire(TaximeterManager service) {
        service.OnTariffBlockResponseReceived.fire(service, this);
    }

    @Override
    public boolean shouldFire(TaximeterManager service) {
        // True only when the tariff block event has at least one listener.
        return service.OnTariffBlockResponseReceived.getRegisteredListenersCount() > 0;
    }

    @Override
    public MessageField[] getMessageBodyDefinition(int size) {
        // The layout ignores size and depends on position: TariffBlocks receives the whole array,
        // so inserting, removing or reordering an entry shifts every index after it. Offsets step
        // from 0 through 56, so the final one-byte field ends at 57 bytes.
        return new MessageField[] {
                new MessageField<>(1, FieldType.CT2Byte, (byte)0), // VAT Class @+0
                new MessageField<>(4, FieldType.CT2ByteArray, new byte[4]), // Extras, Reserved Array (4b) @+1
                new MessageField<>(1, FieldType.CT2Byte, (byte)0), // 0 Total sequential number of tariffs @+5
                new MessageField<>(1, FieldType.CT2Byte, (byte)0), // 1  Tariff sequential number @+6
                new MessageField<>(1, FieldType.CT2Byte, (byte)0), // 2 Applicable periods @+7
                new MessageField<>(1, FieldType.CT2Byte, (byte)0), // 3 Applicable days @+8
                new MessageField<>(1, FieldType.CT2Byte, (byte)0), // 4 Applicable days @+9
                new MessageField<>(1, FieldType.CT2Byte, (byte)0), // 5 Fare Types @+10
                new MessageField<>(4, FieldType.CT2UInt32, (long)0), // Start time @+11
                new MessageField<>(4, FieldType.CT2UInt32, (long)0), // Final time @+15
                new MessageField<>(1, FieldType.CT2Byte, (byte)0), // Tariff condition var @+19
                new MessageField<>(8, FieldType.CT2ByteArray, new byte[8]), // Tariff functions @+20
                new MessageField<>(8, FieldType.CT2ByteArray, new byte[8]), // Taximeter CPU, Reserved Array (8b) @+28
                new MessageField<>(4, FieldType.CT2UInt32, (long)0), // Fixed duration initial charge @+36
                new MessageField<>(4, FieldType.CT2UInt32, (long)0), // Static charge @+40
                new MessageField<>(4, FieldType.CT2UInt32, (long)0), // Static amount @+44
                new MessageField<>(4, FieldType.CT2UInt32, (long)0), // Duration fare, units of allowed duration @+48
                new MessageField<>(4, FieldType.CT2ByteArray, new byte[4]), // Taximeter CPU, Reserved Array (4b) @+52
                new MessageField<>(1, FieldType.CT2Byte, (byte)0) // Change Time @+56
        };
    }

    public TariffBlocks getTariffBlocks()
    {
        // The object is built on the first call only, with no empty-body check; later calls return
        // the same instance even if the fields change.
        if (_tariffBlock == null)
        {
            _tariffBlock = new TariffBlocks(_fields);
        }
        return _tariffBlock;
    }
}
