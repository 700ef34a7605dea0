package com.gardaria.can.Generic.Iso11992_2.DataTypes;

public enum LevelDownUpEnum {

    Down((byte) 0),
    Up((byte) 1),
    Error((byte) 2),
    NotAvailable((byte) 3);


    private byte _value;

    /**
     * Default Constructor
     *
     * @param value
     */
    private LevelDownUpEnum(byte value) {
        _value = value;
    }

    /**
     * Get value
     *
     * @param value get Enum based on raw value
     * @return the LevelDownUpEnum associated with value
     */
    public static LevelDownUpEnum Value(byte value) {
        // Raw values outside 0 to 3 fall back to NotAvailable, so they look the same as raw 3.
        for (LevelDownUpEnum ldue : values())
            if (ldue.Value() == value)
                return ldue;
        return NotAvailable;
    }

    /**
     * @return the _value
     */
    public byte Value() {
        return _value;
    }
}
