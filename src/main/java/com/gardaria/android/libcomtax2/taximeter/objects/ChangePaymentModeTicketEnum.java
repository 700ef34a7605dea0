package com.gardaria.android.libcomtax2.taximeter.objects;

/// <summary>
/// Accounting ticket handling for ChangePaymentModeMessage
/// </summary>
public enum ChangePaymentModeTicketEnum {

    /// <summary>
    /// Accounting ticket handling is governed by the tariff settings
    /// </summary>
    DefaultByTariff((byte)0x00),
    /// <summary>
    /// Accounting ticket handling is forced independently of the tariff
    /// </summary>
    Force((byte)0x01),
    /// <summary>
    /// Skip accounting ticket handling
    /// </summary>
    Skip((byte)0x02);

    private byte _value;

    ChangePaymentModeTicketEnum(byte value) {
        this._value = value;
    }

    /**
     * Takes an int and compares it with each byte code widened to int. An unmatched value falls
     * back to DefaultByTariff instead of null, so an unknown code is treated as tariff-governed.
     */
    public static ChangePaymentModeTicketEnum Value(int value)
    {
        for(ChangePaymentModeTicketEnum oneTie : values())
        {
            if (oneTie.Value()== value)
                return oneTie;
        }

        //not in range
        return DefaultByTariff;
    }

    public byte Value()
    {
        return this._value;
    }
}
