/*
 * Charging states of the UPS, as byte codes 1 to 4.
 */
package com.gardaria.android.libcomtax2.aitp.objects;

public enum UpsChargingStatuses
{
    None((byte) 0x1),
    Paused((byte) 0x2),				// ad esempio per caldo o freddo eccessivo
    Ready((byte) 0x3),
    Charging((byte) 0x4);

    private byte _value;

    private UpsChargingStatuses(byte value)
    {
        _value = value;
    }

    public byte getValue()
    {
        return _value;
    }

    /**
     * Codes start at 1, so 0 or anything above 4 returns null; None here is code 1, not zero.
     */
    public static UpsChargingStatuses getValue(byte value)
    {
        for (UpsChargingStatuses item : UpsChargingStatuses.values())
            if (item.getValue() == value) return item;

        return null;
    }
}
