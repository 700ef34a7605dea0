/*
 * Reads and writes named bits of a taximeter output byte kept in the inherited _mask. Getters pass
 * a TaximeterOutputs bit to FlagCheck, and setters pass the same bit with the wanted state to
 * FlagSet. getMask returns the byte as it currently stands.
 */
package com.gardaria.android.libcomtax2.aitp.objects;

import com.gardaria.protocols.Utils.FlagContainerByte;

public class TaximeterOutputStatus extends FlagContainerByte
{
    public TaximeterOutputStatus(byte mask)
    {
        _mask = mask;
    }

    public boolean getLight1()
    {
        return FlagCheck(TaximeterOutputs.LIGHT_1.getValue());
    }

    public boolean getLight2()
    {
        return FlagCheck(TaximeterOutputs.LIGHT_2.getValue());
    }

    public boolean getLight3()
    {
        return FlagCheck(TaximeterOutputs.LIGHT_3.getValue());
    }

    public boolean getLight4()
    {
        return FlagCheck(TaximeterOutputs.LIGHT_4.getValue());
    }

    /**
     * Returns the raw byte; for example, 0x11 holds both the TAXI_SIGN bit 0x01 and the LIGHT_1
     * bit 0x10.
     */
    public byte getMask()
    {
        return _mask;
    }

    public boolean getTaxiSign()
    {
        return FlagCheck(TaximeterOutputs.TAXI_SIGN.getValue());
    }

    /**
     * Light numbers run opposite to bit order: LIGHT_1 is the high bit 0x10, and LIGHT_4 is 0x02.
     */
    public void setLight1(boolean value)
    {
        FlagSet(TaximeterOutputs.LIGHT_1.getValue(), value);
    }

    public void setLight2(boolean value)
    {
        FlagSet(TaximeterOutputs.LIGHT_2.getValue(), value);
    }

    public void setLight3(boolean value)
    {
        FlagSet(TaximeterOutputs.LIGHT_3.getValue(), value);
    }

    public void setLight4(boolean value)
    {
        FlagSet(TaximeterOutputs.LIGHT_4.getValue(), value);
    }

    public void setTaxiSign(boolean value)
    {
        FlagSet(TaximeterOutputs.TAXI_SIGN.getValue(), value);
    }
}
