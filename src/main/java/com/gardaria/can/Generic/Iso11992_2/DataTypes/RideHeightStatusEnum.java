package com.gardaria.can.Generic.Iso11992_2.DataTypes;

public enum RideHeightStatusEnum {

    NoNewStorageRequest((byte) 0),
    NewRequestedStored((byte) 1),
    Error((byte) 2),
    NotAvailable((byte) 3);


    private byte _value;

    /**
     * Default Constructor
     *
     * @param value
     */
    private RideHeightStatusEnum(byte value) {
        _value = value;
    }

    /**
     * Get value
     *
     * @param value get Enum based on raw value
     * @return the RideHeightStatusEnum associated with value
     */
    public static RideHeightStatusEnum Value(byte value) {
        // Raw values outside 0 to 3 fall back to NotAvailable, so they look the same as raw 3.
        for (RideHeightStatusEnum rhse : values())
            if (rhse.Value() == value)
                return rhse;
        return NotAvailable;
    }

    /**
     * @return the _value
     */
    public byte Value() {
        return _value;
    }
}
