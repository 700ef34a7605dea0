/*
 * Gives each of seven tariffs one bit of an int mask, Tariff n being 2 to the power n-1.
 * getValue(int) matches only single-bit values, so a combined mask such as 5 returns null;
 * UsedTariffsFlagsContainer handles combined masks.
 */
package com.gardaria.android.libcomtax2.taximeter.objects;

public enum UsedTariffs {
    Tariff1(1),
    Tariff2(2),
    Tariff3(4),
    Tariff4(8),
    Tariff5(16),
    Tariff6(32),
    Tariff7(64);

    private int _value;

    UsedTariffs(int value) {
        _value = value;
    }

    public static UsedTariffs getValue(int value)
    {
        for(UsedTariffs tariff : UsedTariffs.values())
        {
            if (tariff.getValue() == value)
            {
                return tariff;
            }
        }
        return null;
    }

    public int getValue() {
        return _value;
    }
}
