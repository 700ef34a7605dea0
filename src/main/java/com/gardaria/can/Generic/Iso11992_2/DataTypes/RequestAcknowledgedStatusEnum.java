package com.gardaria.can.Generic.Iso11992_2.DataTypes;

public enum RequestAcknowledgedStatusEnum {

    NotAcknowledged((byte) 0),
    Acknowledged((byte) 1),
    Error((byte) 2),
    NotAvailable((byte) 3);


    private byte _value;

    /**
     * Default Constructor
     *
     * @param value
     */
    private RequestAcknowledgedStatusEnum(byte value) {
        _value = value;
    }

    /**
     * Get value
     *
     * @param value get Enum based on raw value
     * @return the RequestAcknowledgedStatusEnum associated with value
     */
    public static RequestAcknowledgedStatusEnum Value(byte value) {
        // Unmatched raw values return NotAvailable, so a bad code looks the same as raw 3 and
        // never returns null.
        for (RequestAcknowledgedStatusEnum rase : values())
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
