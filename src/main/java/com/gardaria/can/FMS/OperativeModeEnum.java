package com.gardaria.can.FMS;

public enum OperativeModeEnum {

    /// <summary>
    /// OperativeMode "Unknown"
    /// </summary>
    Unknown(0),
    /// <summary>
    /// Operative mode "FMS"
    /// </summary>
    FMS(1),
    /// <summary>
    /// Operative mode "FMSBUS"
    /// </summary>
    FMSBUS(2),
    /// <summary>
    /// Operative mode "FMS3"
    /// </summary>
    FMS3(3),
    /// <summary>
    /// Operative mode "FMS4"
    /// </summary>
    FMS4(4);

    private int _value;

    OperativeModeEnum(int value) {
        this._value = value;
    }

    public static OperativeModeEnum Value(int EnumVal)
    {
        for (OperativeModeEnum ms : values())
        {
            if (ms.Value() == EnumVal)
                return ms;
        }
        return Unknown;
    }

    public int Value()
    {
        return this._value;
    }
}
