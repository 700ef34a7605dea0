/*
 * Models the taximeter-to-PC "YT" reply carrying tariff colour data, whose body is declared as
 * three byte fields followed by two UInt16 fields. getColorData wraps the parsed fields in a
 * TariffColorData on first use. Through ITaximeterMessage, the manager calls shouldFire and then
 * fire to deliver the message to OnTariffColorResponseReceived listeners.
 */
package com.gardaria.android.libcomtax2.taximeter.messages;

import com.gardaria.android.libcomtax2.messages.ComTax2Message;
import com.gardaria.android.libcomtax2.messages.DestinationDevices;
import com.gardaria.android.libcomtax2.messages.MessageField;
import com.gardaria.android.libcomtax2.serialization.FieldType;
import com.gardaria.android.libcomtax2.taximeter.ITaximeterMessage;
import com.gardaria.android.libcomtax2.taximeter.TaximeterManager;
import com.gardaria.android.libcomtax2.taximeter.objects.TariffColorData;

public class TariffColorResponse extends ComTax2Message implements ITaximeterMessage {
    public static final String COMMAND = "YT";

    /**
     * Built lazily from _fields and then reused; it stays null until getColorData is first called.
     */
    private TariffColorData _colors;

    public TariffColorResponse()
    {
        super((byte) COMMAND.charAt(0), (byte) COMMAND.charAt(1), DestinationDevices.TAX, DestinationDevices.PC);
    }

    public TariffColorResponse(ComTax2Message message)
    {
        super(message);
    }

    /**
     * Later calls return the same object, so changes made to _fields after the first call are not
     * reflected in it.
     */
    public TariffColorData getColorData()
    {
        if(_colors == null)
        {
            _colors = new TariffColorData(_fields);
        }

        return _colors;
    }

    @Override
    public MessageField[] getMessageBodyDefinition(int motorVersion) {
        return new MessageField[]
        {
            new MessageField<>(1, FieldType.CT2Byte, 0),
            new MessageField<>(1, FieldType.CT2Byte, 0),
            new MessageField<>(1, FieldType.CT2Byte, 0),
            new MessageField<>(2, FieldType.CT2UInt16, 0),
            new MessageField<>(2, FieldType.CT2UInt16, 0)
        };
    }

    @Override
    public boolean shouldFire(TaximeterManager manager) {
        return manager.OnTariffColorResponseReceived.getRegisteredListenersCount() > 0;
    }

    @Override
    public void fire(TaximeterManager manager) {
        manager.OnTariffColorResponseReceived.fire(manager, this);
    }
}
