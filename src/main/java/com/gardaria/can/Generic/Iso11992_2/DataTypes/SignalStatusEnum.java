package com.gardaria.can.Generic.Iso11992_2.DataTypes;

/**
 * Raw 2 means Flashing, not Error, so this enum has no error code.
 */
public enum SignalStatusEnum {

    Off((byte) 0),
    On((byte) 1),
    Flashing((byte) 2),
    NotAvailable((byte) 3);


    private byte _value;

    /**
     * Default Constructor
     *
     * @param value
     */
    private SignalStatusEnum(byte value) {
        _value = value;
    }

    /**
     * Get value
     *
     * @param value get Enum based on raw value
     * @return the SignalStatusEnum associated with value
     */
    public static SignalStatusEnum Value(byte value) {
        for (SignalStatusEnum sse : values())
            if (sse.Value() == value)
                return sse;
        // Raw values outside 0 to 3 fall back to NotAvailable.
        return NotAvailable;
    }

    /**
     * @return the _value
     */
    public byte Value() {
        return _value;
    }

}
