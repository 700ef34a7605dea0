/*
 * Builds the PC-to-taximeter B7 request that writes Argo-type tariff settings for one tariff grid
 * block. It carries the message version, the grid block, distance and time per unit as 16-bit
 * unsigned values, a crossing speed in km/h, and two flags that force charging for distance or for
 * time. Each getter and setter pair reads or writes one _fields slot by index, so the indexes must
 * stay aligned with the order in getMessageBodyDefinition. BlueBirdArgoSettingsResponse shares the
 * B7 code in the opposite direction.
 */
package com.gardaria.android.libcomtax2.taximeter.messages;

import com.gardaria.android.libcomtax2.messages.ComTax2Message;
import com.gardaria.android.libcomtax2.messages.DestinationDevices;
import com.gardaria.android.libcomtax2.messages.MessageField;
import com.gardaria.android.libcomtax2.serialization.FieldType;

public class BlueBirdArgoSettingsSetRequest extends ComTax2Message {

    public static final String COMMAND = "B7";

    public BlueBirdArgoSettingsSetRequest() {
        super((byte)COMMAND.charAt(0), (byte)COMMAND.charAt(1), DestinationDevices.PC, DestinationDevices.TAX);
    }

    public BlueBirdArgoSettingsSetRequest(ComTax2Message message) {
        super(message);
    }

    @Override
    public MessageField[] getMessageBodyDefinition(int commandVersion) {
        return new MessageField[] {
                new MessageField(FieldType.CT2Byte, 1, (byte)1), // Message Version
                new MessageField(FieldType.CT2Byte, 1, (byte)1), // Tariff Grid Block
                new MessageField(FieldType.CT2UInt16, 2, 0), // Distance Per Unit
                new MessageField(FieldType.CT2UInt16, 2, 0), // Time Per Unit
                new MessageField(FieldType.CT2Byte, 1, (byte)0), // Cross speed (km/h)
                new MessageField(FieldType.CT2Bool, 1, false), // Always Charging For Distance
                new MessageField(FieldType.CT2Bool, 1, false)  // Always Charging For Time
        };
    }

    /**
     * Reads through Number because the default is a Byte while the setter stores an Integer. Both
     * unbox to the same int: (byte)1 and 1 each give 1.
     */
    public int getMessageVersion() { return ((Number)_fields[0].value).intValue(); }

    public void setMessageVersion(int value) { _fields[0].value = value;}

    public int getTariffGridBlock() { return ((Number)_fields[1].value).intValue(); }

    public void setTariffGridBlock(int value) { _fields[1].value = value; }

    /**
     * Casts straight to Integer, so this slot must hold an Integer. Both the default 0 and
     * setDistancePerUnit provide one.
     */
    public int getDistancePerUnit() { return (Integer)_fields[2].value; }

    /**
     * No range check is made here, and the value is stored as given into a field declared
     * CT2UInt16.
     */
    public void setDistancePerUnit(int value) { _fields[2].value = value; }

    public int getTimePerUnit() { return (Integer)_fields[3].value; }

    public void setTimePerUnit(int value) {_fields[3].value = value; }

    /**
     * Crossing speed is a one-byte field, but setCrossSpeedKmh stores the int unchecked as an
     * Integer. The Number read handles both that and the default Byte.
     */
    public int getCrossSpeedKmh() { return ((Number)_fields[4].value).intValue(); }

    public void setCrossSpeedKmh(int value) { _fields[4].value = value; }

    public boolean isAlwaysChargingForDistance() { return (Boolean)_fields[5].value; }

    public void setAlwaysChargingForDistance(boolean value) { _fields[5].value = value;}

    public boolean isAlwaysChargingForTime() { return (Boolean)_fields[6].value; }

    public void setAlwaysChargingForTime(boolean value) { _fields[6].value = value; }
}
