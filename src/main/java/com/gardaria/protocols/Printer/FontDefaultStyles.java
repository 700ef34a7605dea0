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


    /**
     * Raw style byte for the printer. Each constant sets its own value, so reordering or inserting
     * constants does not change the bytes sent.
     */
    private byte _value;


    FontDefaultStyles( byte value)
    {
        this._value = value;
    }

    /**
     * Look up the printer port with the given byte value.
     */
    public static PrinterPort ToEnum( byte value)
    {
        for (PrinterPort port : PrinterPort.values())
        {
            if (port.Value() == value)
            {
                return port;
            }
        }

        return null;
    }

    public byte Value()
    {
        return this._value;
    }
}
