package com.gardaria.android.libcomtax2.taximeter.objects;

/**
 * enum CountingModes
 */
public enum CountingModes {
    /** < The time is being counted < */
	Time((byte)0x00),
    /** < The distance is being counted < */
	Distance((byte)0x01),
    /** < Both are counted (double counting) < */
	Double((byte)0x02);

    private byte _value;

    CountingModes(byte value) {
        this._value = value;
    }

    /**
     * Returns null for any byte other than 0x00, 0x01 or 0x02. Callers must handle null when the
     * taximeter reports an unknown mode.
     */
    public static CountingModes getValue(byte value)
    {
        for(CountingModes oneTie : values())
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
