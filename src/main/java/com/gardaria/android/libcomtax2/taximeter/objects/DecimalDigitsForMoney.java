package com.gardaria.android.libcomtax2.taximeter.objects;

/// <summary>
/// Number of decimal digits for the money: 4 for cents or 8 for mills
/// </summary>
/// <remarks> 
/// The implied decimal point is located before the last num of digits
/// </remarks>
public enum DecimalDigitsForMoney {
    /// <summary>
    /// Four decimal digits
    /// </summary>
    Cents((byte)0x04),
    /// <summary>
    /// Eight decimal digits
    /// </summary>
    Mills((byte)0x08);

    private byte _value;

    DecimalDigitsForMoney(byte value) {
        this._value = value;
    }

    /**
     * The byte is the digit count itself (4 or 8), not an ordinal. Any other count returns null.
     */
    public static DecimalDigitsForMoney getValue(byte value)
    {
        for(DecimalDigitsForMoney oneTie : values())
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
