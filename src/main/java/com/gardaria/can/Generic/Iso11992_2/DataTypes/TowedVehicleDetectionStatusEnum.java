package com.gardaria.can.Generic.Iso11992_2.DataTypes;

/**
 * Covers the full 4-bit range 0 to 15. Each name's suffix repeats its raw code, and both 0 and 8
 * mean no brake system.
 */
public enum TowedVehicleDetectionStatusEnum {

    NoBrakeSystemDetected0((byte) 0),
    AbsDetected1((byte) 1),
    AbsDetected2((byte) 2),
    AbsDetected3((byte) 3),
    AbsDetected4((byte) 4),
    EbsDetected5((byte) 5),
    EbsDetected6((byte) 6),
    Reserved7((byte) 7),
    NoBrakeSystemDetected8((byte) 8),
    Reserved9((byte) 9),
    ReservedA((byte) 10),
    ReservedB((byte) 11),
    ReservedC((byte) 12),
    ReservedD((byte) 13),
    Error((byte) 14),
    NotAvailable((byte) 15);


    private byte _value;

    /**
     * Default Constructor
     *
     * @param value
     */
    private TowedVehicleDetectionStatusEnum(byte value) {
        _value = value;
    }

    /**
     * Get value
     *
     * @param value get Enum based on raw value
     * @return the TowedVehicleDetectionStatusEnum associated with value
     */
    public static TowedVehicleDetectionStatusEnum Value(byte value) {
        for (TowedVehicleDetectionStatusEnum tvdse : values())
            if (tvdse.Value() == value)
                return tvdse;
        // Only values outside 0 to 15 reach this line.
        return NotAvailable;
    }

    /**
     * @return the _value
     */
    public byte Value() {
        return _value;
    }

}
