package com.gardaria.can.Generic.Iso11992_2.DataTypes;

public enum TruckDriveSystemControlSupportEnum {

    NotSupported((byte) 0),
    OnlyNegativeTorque((byte) 1),
    OnlyPositiveTorque((byte) 2),
    PositiveAndNegative((byte) 3),
    /**
     * Byte is signed, so -6, -2 and -1 match the raw bytes 0xFA, 0xFE and 0xFF.
     */
    Unknown((byte) -6),
    Reserved((byte) -2),
    NotReceived((byte) -1);

    private byte _value;

    /**
     * Default Constructor
     *
     * @param value
     */
    private TruckDriveSystemControlSupportEnum(byte value) {
        _value = value;
    }

    /**
     * Get value
     *
     * @param value get Enum based on raw value
     * @return the TruckDriveSystemControlSupportEnum associated with value
     */
    public static TruckDriveSystemControlSupportEnum Value(byte value) {
        for (TruckDriveSystemControlSupportEnum tdscse : values())
            if (tdscse.Value() == value)
                return tdscse;
        // An unmatched raw value falls back to NotSupported, so it looks the same as raw 0.
        return NotSupported;
    }

    /**
     * @return the _value
     */
    public byte Value() {
        return _value;
    }
}
