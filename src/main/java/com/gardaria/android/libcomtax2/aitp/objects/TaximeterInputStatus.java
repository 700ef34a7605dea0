/*
 * Wraps a taximeter input byte. Each getter passes one TaximeterInputs bit value to the inherited
 * FlagCheck, which tests it against the stored mask.
 */
package com.gardaria.android.libcomtax2.aitp.objects;

import com.gardaria.protocols.Utils.FlagContainerByte;

public class TaximeterInputStatus extends FlagContainerByte
{
    /**
     * Stores the byte unchanged; bits 0x40 and 0x80 have no getter.
     */
    public TaximeterInputStatus(byte mask)
    {
        _mask = mask;
    }

    /**
     * Unlike the other getters, this one passes 0x1E, which combines the four bits of PIO_1,
     * AUX_1, AUX_2 and PASSENGER.
     */
    public boolean getAllDisconnected()
    {
        return FlagCheck(TaximeterInputs.AllDisconnected.getValue());
    }

    public boolean getAux1()
    {
        return FlagCheck(TaximeterInputs.AUX_1.getValue());
    }

    public boolean getAux2()
    {
        return FlagCheck(TaximeterInputs.AUX_2.getValue());
    }

    public boolean getLight()
    {
        return FlagCheck(TaximeterInputs.LUCE.getValue());
    }

    /**
     * Gets the PIO0 status from the {@link TaximeterInputStatus} bitfield.
     */
    public boolean getPIO0()
    {
        return FlagCheck(TaximeterInputs.PIO_0.getValue());
    }

    public boolean getPIO1()
    {
        return FlagCheck(TaximeterInputs.PIO_1.getValue());
    }

    public boolean getPassenger()
    {
        return FlagCheck(TaximeterInputs.PASSENGER.getValue());
    }
}
