package com.gardaria.can.Generic.Iso11992_2.DataTypes;

public enum RampLevelEnum {

    NotAtRequestedLevel((byte) 0),
    AtRequestedLevel((byte) 1),
    Error((byte) 2),
    NotAvailable((byte) 3);


    private byte _value;

    /**
     * Default Constructor
     *
     * @param value
     */
    private RampLevelEnum(byte value) {
        _value = value;
    }

    /**
     * Get value
     *
     * @param value get Enum based on raw value
     * @return the RampLevelEnum associated with value
     */
    public static RampLevelEnum Value(byte value) {
        // Raw values outside 0 to 3 fall back to NotAvailable, so callers never need a null check.
        for (RampLevelEnum rle : values())
            if (rle.Value() == value)
                return rle;
        return NotAvailable;
    }

    /**
     * @return the _value
     */
    public byte Value() {
        return _value;
    }

}
