package com.gardaria.android.libcomtax2.taximeter.objects;

// <summary>
// Extended counting modes
// </summary>
public enum ExtendedCountingModes {
    // <summary>
    // The system is in waiting time mode
    // </summary>
    WaitingTime ((byte)0x30),
    // <summary>
    // The system is in extra distance mode
    // </summary>
    Distance ((byte)0x31);

    private byte _value;

    ExtendedCountingModes(byte value) {
        this._value = value;
    }

    /**
     * Codes are ASCII '0' (0x30) and '1' (0x31), unlike CountingModes, which uses 0x00 to 0x02.
     * Any other byte returns null.
     */
    public static ExtendedCountingModes getValue(byte value)
    {
        for(ExtendedCountingModes oneTie : values())
        {
            if (oneTie.getValue()== value)
                return oneTie;
        }

        //not in range
        return null;
    }

    public byte getValue()
    {
        return this._value;
    }
}
