package com.gardaria.can.Generic.Iso11992_2.DataTypes;

public enum LevelEnum {

    Level1((byte) 0),
    Level2((byte) 1),
    Error((byte) 2),
    NotAvailable((byte) 3);


    private byte _value;

    /**
     * Default Constructor
     *
     * @param value
     */
    private LevelEnum(byte value) {
        _value = value;
    }

    /**
     * Get value
     *
     * @param value get Enum based on raw value
     * @return the LevelEnum associated with value
     */
    public static LevelEnum Value(byte value) {
        // Any raw value other than 0 to 3 yields NotAvailable, so it looks the same as a real raw
        // 3.
        for (LevelEnum le : values())
            if (le.Value() == value)
                return le;
        return NotAvailable;
    }

    /**
     * @return the _value
     */
    public byte Value() {
        return _value;
    }
}
