package com.gardaria.can.Generic.Iso11992_2.DataTypes;

public enum OnStatusEnum {

    Off((byte) 0),
    On((byte) 1),
    Error((byte) 2),
    NotAvailable((byte) 3);


    private byte _value;

    /**
     * Default Constructor
     *
     * @param value
     */
    private OnStatusEnum(byte value) {
        _value = value;
    }

    /**
     * Get value
     *
     * @param value get Enum based on raw value
     * @return the OnStatusEnum associated with value
     */
    public static OnStatusEnum Value(byte value) {
        // Raw values outside 0 to 3 fall back to NotAvailable, so they look the same as raw 3.
        for (OnStatusEnum ose : values())
            if (ose.Value() == value)
                return ose;
        return NotAvailable;
    }

    /**
     * @return the _value
     */
    public byte Value() {
        return _value;
    }
}
