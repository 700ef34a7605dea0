package com.gardaria.can.Generic.Iso11992_2.DataTypes;

public enum VehicleTypeEnum {

    TowingOrTowedVehicle((byte) 0),
    ConverterTowedVehicleAxle((byte) 1),
    Error((byte) 2),
    NotAvailable((byte) 3);


    private byte _value;

    /**
     * Default Constructor
     *
     * @param value
     */
    private VehicleTypeEnum(byte value) {
        _value = value;
    }

    /**
     * Get value
     *
     * @param value get Enum based on raw value
     * @return the VehicleTypeEnum associated with value
     */
    public static VehicleTypeEnum Value(byte value) {
        // Raw values outside 0 to 3 fall back to NotAvailable, so they look the same as raw 3.
        for (VehicleTypeEnum vte : values())
            if (vte.Value() == value)
                return vte;
        return NotAvailable;
    }

    /**
     * @return the _value
     */
    public byte Value() {
        return _value;
    }
}
