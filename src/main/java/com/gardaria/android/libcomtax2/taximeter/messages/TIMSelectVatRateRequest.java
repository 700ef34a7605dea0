/*
 * Carries a single VAT rate byte from PC to taximeter under command "IG"; the constructor and
 * setVatRate write field 0 and getVatRate reads it back, all relying on the one-field body
 * definition.
 */
package com.gardaria.android.libcomtax2.taximeter.messages;

import com.gardaria.android.libcomtax2.messages.ComTax2Message;
import com.gardaria.android.libcomtax2.messages.DestinationDevices;
import com.gardaria.android.libcomtax2.messages.MessageField;
import com.gardaria.android.libcomtax2.serialization.FieldType;

public class TIMSelectVatRateRequest extends ComTax2Message {
    public static final String COMMAND = "IG";

    public TIMSelectVatRateRequest(byte vatRate) {
        super((byte)COMMAND.charAt(0), (byte)COMMAND.charAt(1), DestinationDevices.PC, DestinationDevices.TAX);

        _fields[0].value = vatRate;
    }

    public TIMSelectVatRateRequest(ComTax2Message msg) {
        super(msg);
    }

    /**
     * The cast expects field 0 to hold a Byte, which is what the definition default and both
     * writers store.
     */
    public byte getVatRate() {
        return (byte)_fields[0].value;
    }

    public void setVatRate(byte value) {
        _fields[0].value = value;
    }

    @Override
    public MessageField[] getMessageBodyDefinition(int size) {
        return new MessageField[] {
            new MessageField<>(1, FieldType.CT2Byte, (byte)0) // VAT rate
        };
    }
}
