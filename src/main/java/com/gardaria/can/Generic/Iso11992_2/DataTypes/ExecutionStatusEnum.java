/*
 * Decodes a byte telling whether a requested state has been reached, plus Error and NotAvailable,
 * by searching the codes 0x00 to 0x03 in turn.
 */
package com.gardaria.can.Generic.Iso11992_2.DataTypes;

public enum ExecutionStatusEnum
{
    RequestStatusNotReached((byte)0x00),
    RequestStatusReached((byte)0x01),
    Error((byte)0x02),
    NotAvailable((byte)0x03);

    private byte _value;

    ExecutionStatusEnum(final byte value)
    {
        _value = value;
    }

    public static ExecutionStatusEnum Value(final byte value)
    {
        for(ExecutionStatusEnum ese : ExecutionStatusEnum.values())
        {
            if(ese.Value() == value)
            {
                return ese;
            }
        }
        // Any other byte is reported as NotAvailable rather than null.
        return NotAvailable;
    }

    public byte Value()
    {
        return _value;
    }
}
