/*
 * Names six font styles, each tied to one fixed byte. Value returns that byte, and ToEnum maps a
 * byte back by scanning every constant.
 */
package com.gardaria.protocols.Printer;

/**
 * Define default font characteristics.
 */
public enum FontDefaultStyles
{
    Small((byte)0x00),

    SmallDoubleHeight((byte)0x01),

    Normal((byte)0x11),

    NormalDoubleHeight((byte)0x12),

    Big((byte)0x22),

    BigDoubleHeight((byte)0x23);


    private byte _value;


    FontDefaultStyles( byte value)
    {
        this._value = value;
    }

    /**
     * Look up the font style with the given byte value.
     */
    public static FontDefaultStyles ToEnum( byte value)
    {
        for (FontDefaultStyles style : values())
        {
            if (style.Value() == value)
            {
                return style;
            }
        }

        // A byte that matches none of the six values, for example 0x02, gives null rather than an
        // exception.
        return null;
    }

    public byte Value()
    {
        return this._value;
    }
}
