package com.gardaria.can.Generic.Iso11992_2.DataTypes;

public enum SufficientStatusEnum {

    Insufficient((byte) 0),
    Sufficient((byte) 1),
    Error((byte) 2),
    NotAvailable((byte) 3);


    private byte _value;

    /**
     * Default Constructor
     *
     * @param value
     */
    private SufficientStatusEnum(byte value) {
        _value = value;
    }

    /**
     * Get value
     *
     * @param value get Enum based on raw value
     * @return the SufficientStatusEnum associated with value
     */
    public static SufficientStatusEnum Value(byte value) {
        // Raw values outside 0 to 3 fall back to NotAvailable, so they look the same as raw 3.
        for (SufficientStatusEnum sse : values())
            if (sse.Value() == value)
                return sse;
        return NotAvailable;
    }

    /**
     * @return the _value
     */
    public byte Value() {
        return _value;
    }

}
