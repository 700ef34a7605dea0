package com.gardaria.can.Generic.Iso11992_2.DataTypes;

public enum LockStatusEnum {

    Unlock((byte) 0),
    Lock((byte) 1),
    Error((byte) 2),
    NotAvailable((byte) 3);


    private byte _value;

    /**
     * Default Constructor
     *
     * @param value
     */
    private LockStatusEnum(byte value) {
        _value = value;
    }

    /**
     * Get value
     *
     * @param value get Enum based on raw value
     * @return the LockStatusEnum associated with value
     */
    public static LockStatusEnum Value(byte value) {
        // Raw values outside 0 to 3 fall back to NotAvailable, so callers never receive null.
        for (LockStatusEnum lse : values())
            if (lse.Value() == value)
                return lse;
        return NotAvailable;
    }

    /**
     * @return the _value
     */
    public byte Value() {
        return _value;
    }

}
