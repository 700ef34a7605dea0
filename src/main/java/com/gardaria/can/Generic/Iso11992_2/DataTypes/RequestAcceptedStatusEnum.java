package com.gardaria.can.Generic.Iso11992_2.DataTypes;

public enum RequestAcceptedStatusEnum {

    NoRequest((byte) 0),
    Accepted((byte) 1),
    Error((byte) 2),
    NotAvailable((byte) 3);


    private byte _value;

    /**
     * Default Constructor
     *
     * @param value
     */
    private RequestAcceptedStatusEnum(byte value) {
        _value = value;
    }

    /**
     * Get value
     *
     * @param value get Enum based on raw value
     * @return the RequestAcceptedStatusEnum associated with value
     */
    public static RequestAcceptedStatusEnum Value(byte value) {
        // Raw values outside 0 to 3 fall back to NotAvailable, so they look the same as raw 3.
        for (RequestAcceptedStatusEnum rase : values())
            if (rase.Value() == value)
                return rase;
        return NotAvailable;
    }

    /**
     * @return the _value
     */
    public byte Value() {
        return _value;
    }


}
