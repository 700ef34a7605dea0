package com.gardaria.can.Generic.Iso11992_2.DataTypes;

public enum LevelUpDownEnum {

    Up((byte) 0),
    Down((byte) 1),
    Error((byte) 2),
    NotAvailable((byte) 3);


    private byte _value;

    /**
     * Default Constructor
     *
     * @param value
     */
    private LevelUpDownEnum(byte value) {
        _value = value;
    }

    /**
     * Get value
     *
     * @param value get Enum based on raw value
     * @return the LevelUpDownEnum associated with value
     */
    public static LevelUpDownEnum Value(byte value) {
        // Up is 0 here, the reverse of LevelDownUpEnum. Raw values outside 0 to 3 give
        // NotAvailable.
        for (LevelUpDownEnum lude : values())
            if (lude.Value() == value)
                return lude;
        return NotAvailable;
    }

    /**
     * @return the _value
     */
    public byte Value() {
        return _value;
    }
}
