/*
 * Builds the PC-to-taximeter B8 request that sets pricing for one tariff grid block. It carries
 * the message version, the grid block, a 16-bit units amount, and initial and minimum fares as
 * unsigned 32-bit amounts. Fares are held as long so values above Integer.MAX_VALUE stay positive.
 * Accessors index _fields in the order of getMessageBodyDefinition.
 */
package com.gardaria.android.libcomtax2.taximeter.messages;

import com.gardaria.android.libcomtax2.messages.ComTax2Message;
import com.gardaria.android.libcomtax2.messages.DestinationDevices;
import com.gardaria.android.libcomtax2.messages.MessageField;
import com.gardaria.android.libcomtax2.serialization.FieldType;

public class BlueBirdPricingSettingsSetRequest extends ComTax2Message {

    public static final String COMMAND = "B8";

    public BlueBirdPricingSettingsSetRequest() {
        super((byte)COMMAND.charAt(0), (byte)COMMAND.charAt(1), DestinationDevices.PC, DestinationDevices.TAX);
    }

    public BlueBirdPricingSettingsSetRequest(ComTax2Message message) {
        super(message);
    }

    @Override
    public MessageField[] getMessageBodyDefinition(int commandVersion) {
        return new MessageField[]{
                new MessageField(FieldType.CT2Byte, 1, (byte) 1), // messageVersion
                new MessageField(FieldType.CT2Byte, 1, (byte) 1), // tariffGridBlock
                new MessageField(FieldType.CT2UInt16, 2, 0), // unitsAmount
                new MessageField(FieldType.CT2UInt32, 4, 0L), // initialFareAmount
                new MessageField(FieldType.CT2UInt32, 4, 0L), // minimumFareAmount
        };
    }

    public int getMessageVersion() {
        return ((Number)_fields[0].value).intValue();
    }

    public void setMessageVersion(int value) {
        _fields[0].value = value;
    }

    public int getTariffGridBlock() {
        return ((Number)_fields[1].value).intValue();
    }

    public void setTariffGridBlock(int value) {
        _fields[1].value = value;
    }

    /**
     * The cast unboxes an Integer, which both the default 0 and setUnitsAmount store.
     */
    public int getUnitsAmount() { return (int)_fields[2].value; }

    public void setUnitsAmount(int value) {
        _fields[2].value = value;
    }

    /**
     * Unboxes a Long, which both the default 0L and the masking setters store.
     */
    public long getInitialFareAmount() {
        return (long)_fields[3].value;
    }

    public void setInitialFareAmount(int value) {
        // Masking with 0xFFFFFFFFL reads the int's bits as unsigned, so -1 becomes 4294967295 and
        // Integer.MIN_VALUE becomes 2147483648. The result is autoboxed as a Long.
        _fields[3].value = value & 0xFFFFFFFFL;
    }

    public long getMinimumFareAmount() { return (long)_fields[4].value; }

    public void setMinimumFareAmount(int value) {
        _fields[4].value = value & 0xFFFFFFFFL;
    }
}
