package com.gardaria.can.Generic.Iso11992_2.DataTypes;

public enum RangeStatusEnum {

    OutOfRange((byte) 0),
    InRange((byte) 1),
    Error((byte) 2),
    NotAvailable((byte) 3);


    private byte _value;

    /**
     * Default Constructor
     *
     * @param value
     */
    private RangeStatusEnum(byte value) {
        _value = value;
    }

    /**
     * Get value
     *
     * @param value get Enum based on raw value
     * @return the RangeStatusEnum associated with value
     */
    public static RangeStatusEnum Value(byte value) {
        // OutOfRange is 0 and InRange is 1. Raw values outside 0 to 3 fall back to NotAvailable.
        for (RangeStatusEnum rse : values())
            if (rse.Value() == value)
                return rse;
        return NotAvailable;
    }

    /**
     * @return the _value
     */
    public byte Value() {
        return _value;
    }

}
