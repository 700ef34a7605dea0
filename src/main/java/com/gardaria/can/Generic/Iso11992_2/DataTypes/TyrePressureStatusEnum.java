package com.gardaria.can.Generic.Iso11992_2.DataTypes;

/**
 * NoWarning is 2, not 0. The codes span 3 bits, 0 to 7.
 */
public enum TyrePressureStatusEnum {
    ExtremeOverPressure((byte) 0),
    OverPressure((byte) 1),
    NoWarning((byte) 2),
    UnderPressure((byte) 3),
    ExtremeUnderPressure((byte) 4),
    NotDefined((byte) 5),
    Error((byte) 6),
    NotAvailable((byte) 7);


    private byte _value;

    /**
     * Default Constructor
     *
     * @param value
     */
    private TyrePressureStatusEnum(byte value) {
        _value = value;
    }

    /**
     * Get value
     *
     * @param value get Enum based on raw value
     * @return the TyrePressureStatusEnum associated with value
     */
    public static TyrePressureStatusEnum Value(byte value) {
        for (TyrePressureStatusEnum tpse : values())
            if (tpse.Value() == value)
                return tpse;
        // Raw values outside 0 to 7 fall back to NotAvailable.
        return NotAvailable;
    }

    /**
     * @return the _value
     */
    public byte Value() {
        return _value;
    }



}
