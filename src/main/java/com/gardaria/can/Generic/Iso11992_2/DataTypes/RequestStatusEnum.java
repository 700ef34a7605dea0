package com.gardaria.can.Generic.Iso11992_2.DataTypes;

public enum RequestStatusEnum {

    NoRequest((byte) 0),
    Requested((byte) 1),
    Error((byte) 2),
    NotAvailable((byte) 3);


    private byte _value;

    /**
     * Default Constructor
     *
     * @param value
     */
    private RequestStatusEnum(byte value) {
        _value = value;
    }

    /**
     * Get value
     *
     * @param value get Enum based on raw value
     * @return the RequestStatusEnum associated with value
     */
    public static RequestStatusEnum Value(byte value) {
        // Raw values outside 0 to 3 fall back to NotAvailable, so they look the same as raw 3.
        for (RequestStatusEnum rse : values())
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
