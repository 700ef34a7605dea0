package com.gardaria.can.Generic.Iso11992_2.DataTypes;

public enum RideHeightAndRampLevelSetRequestEnum {

    UseExtendedSet1((byte) 0),
    UseExtendedSet2((byte) 1),
    Reserved((byte) 2),
    UseDefaultSet((byte) 3);


    private byte _value;

    /**
     * Default Constructor
     *
     * @param value
     */
    private RideHeightAndRampLevelSetRequestEnum(byte value) {
        _value = value;
    }

    /**
     * Get value
     *
     * @param value get Enum based on raw value
     * @return the RideHeightAndRampLevelSetRequestEnum associated with value
     */
    public static RideHeightAndRampLevelSetRequestEnum Value(byte value) {
        for (RideHeightAndRampLevelSetRequestEnum rharlsre : values())
            if (rharlsre.Value() == value)
                return rharlsre;
        // Unlike the other enums, an unmatched raw value falls back to UseDefaultSet, the same as
        // raw 3.
        return UseDefaultSet;
    }

    /**
     * @return the _value
     */
    public byte Value() {
        return _value;
    }

}
