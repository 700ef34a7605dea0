package com.gardaria.can.Generic.Iso11992_2.DataTypes;

public enum TwoElectricalBrakesEnum {

    OneCircuit((byte) 0),
    TwoCircuits((byte) 1),
    Error((byte) 2),
    NotAvailable((byte) 3);


    private byte _value;

    /**
     * Default Constructor
     *
     * @param value
     */
    private TwoElectricalBrakesEnum(byte value) {
        _value = value;
    }

    /**
     * Get value
     *
     * @param value get Enum based on raw value
     * @return the TwoElectricalBrakesEnum associated with value
     */
    public static TwoElectricalBrakesEnum Value(byte value) {
        for (TwoElectricalBrakesEnum tebe : values())
            if (tebe.Value() == value)
                return tebe;
        return NotAvailable;
    }

    /**
     * @return the _value
     */
    public byte Value() {
        return _value;
    }

}
