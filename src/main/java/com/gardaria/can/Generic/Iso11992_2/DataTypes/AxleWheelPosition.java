/*
 * Packs an axle number into the upper four bits and a wheel number into the lower four bits of one
 * byte. Equality and hashing use only that byte.
 */
package com.gardaria.can.Generic.Iso11992_2.DataTypes;

public class AxleWheelPosition
{
    private byte _val;

    public AxleWheelPosition(final byte axle, final byte wheel)
    {
        // The axle argument must already sit in bits 4–7, because it is masked, not shifted. For
        // example, axle 0x20 and wheel 0x03 give 0x23, which reads back as axle 2, wheel 3.
        _val =  (byte)((axle & 0xF0) | (wheel & 0xF));
    }

    public AxleWheelPosition(final byte value)
    {
        _val = value;
    }

    public byte Axle()
    {
        return (byte) ((_val >> 4) & 0xF);
    }

    public boolean IsValid()
    {
        // Only the all-ones byte 0xFF counts as invalid. For that byte toString prints "Invalid"
        // instead of "A:15-W:15".
        return _val != (byte)0xFF;
    }

    public byte Wheel()
    {
        return (byte)(_val & 0xF);
    }

    @Override
    public boolean equals(final Object o)
    {
        if(this == o)
        {
            return true;
        }
        if(o == null || getClass() != o.getClass())
        {
            return false;
        }

        AxleWheelPosition that = (AxleWheelPosition)o;

        return _val == that._val;
    }

    @Override
    public int hashCode()
    {
        return Byte.valueOf(_val).hashCode();
    }

    @Override
    public String toString()
    {
        return IsValid() ? String.format("A:%d-W:%d", Axle(), Wheel()) : "Invalid";
    }
}
