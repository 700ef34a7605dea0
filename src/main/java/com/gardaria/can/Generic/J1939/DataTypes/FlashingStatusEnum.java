package com.gardaria.can.Generic.J1939.DataTypes;

/**
 * DM1 2-bit lamp flash state: 0 slow flash, 1 fast flash, 2 reserved, 3 do not flash (lamp fixed or not available).
 */
public enum FlashingStatusEnum
{
    FlashingSlow((byte)0x00),
    FlashingFast((byte)0x01),
    Reserved((byte)0x02),
    NotFlashing((byte)0x03);

    private byte _value;

    FlashingStatusEnum(final byte value)
    {
        _value = value;
    }

    /**
     * Maps a raw code to its constant. Any code not listed falls back to NotFlashing.
     */
    public static FlashingStatusEnum Value(final byte value)
    {
        for(FlashingStatusEnum e : FlashingStatusEnum.values())
        {
            if(e.Value() == value)
            {
                return e;
            }
        }
        return NotFlashing;
    }

    public byte Value()
    {
        return _value;
    }
}
