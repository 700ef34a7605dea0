/*
 * Wraps the used-tariffs int mask and gives each tariff one reader and one writer, each passing
 * the matching UsedTariffs bit to the hasFlag or setFlag helper inherited from FlagContainer.
 * TripDetailsExtended fills Mask from field 31 for records of version 3 or later.
 */
package com.gardaria.android.libcomtax2.taximeter.objects;

import com.gardaria.android.libcomtax2.objects.FlagContainer;

public class UsedTariffsFlagsContainer extends FlagContainer {
    /**
     * Public and written directly by TripDetailsExtended; a mask of 5 (1 | 4) carries the Tariff1
     * and Tariff3 bits.
     */
    public int Mask;

    public UsedTariffsFlagsContainer(int mask)
    {
        Mask = mask;
    }

    public boolean isTariff1()
    {
        return hasFlag(Mask, UsedTariffs.Tariff1.getValue());
    }

    public boolean isTariff2()
    {
        return hasFlag(Mask, UsedTariffs.Tariff2.getValue());
    }

    public boolean isTariff3()
    {
        return hasFlag(Mask, UsedTariffs.Tariff3.getValue());
    }

    public boolean isTariff4()
    {
        return hasFlag(Mask, UsedTariffs.Tariff4.getValue());
    }

    public boolean isTariff5()
    {
        return hasFlag(Mask, UsedTariffs.Tariff5.getValue());
    }

    public boolean isTariff6()
    {
        return hasFlag(Mask, UsedTariffs.Tariff6.getValue());
    }

    public boolean isTariff7()
    {
        return hasFlag(Mask, UsedTariffs.Tariff7.getValue());
    }

    /**
     * Each setter assigns setFlag's result back to Mask, so the container holds the updated value
     * after every call.
     */
    public void setTariff1(boolean value)
    {
        Mask = setFlag(Mask, UsedTariffs.Tariff1.getValue(), value);
    }

    public void setTariff2(boolean value)
    {
        Mask = setFlag(Mask, UsedTariffs.Tariff2.getValue(), value);
    }

    public void setTariff3(boolean value)
    {
        Mask = setFlag(Mask, UsedTariffs.Tariff3.getValue(), value);
    }

    public void setTariff4(boolean value)
    {
        Mask = setFlag(Mask, UsedTariffs.Tariff4.getValue(), value);
    }

    public void setTariff5(boolean value)
    {
        Mask = setFlag(Mask, UsedTariffs.Tariff5.getValue(), value);
    }

    public void setTariff6(boolean value)
    {
        Mask = setFlag(Mask, UsedTariffs.Tariff6.getValue(), value);
    }

    public void setTariff7(boolean value)
    {
        Mask = setFlag(Mask, UsedTariffs.Tariff7.getValue(), value);
    }
}
