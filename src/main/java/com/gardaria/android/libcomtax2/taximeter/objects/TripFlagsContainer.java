/*
 * Wraps a one-byte trip flag mask and reads or writes its MinimumFare and DynamicForfait bits
 * through the hasFlag and setFlag helpers of FlagContainer.
 */
package com.gardaria.android.libcomtax2.taximeter.objects;

import com.gardaria.android.libcomtax2.objects.FlagContainer;

public class TripFlagsContainer extends FlagContainer {
    public byte Mask;

    public TripFlagsContainer(byte mask)
    {
        Mask = mask;
    }

    public boolean isDynamicForfait()
    {
        return hasFlag(Mask, TripFlags.DynamicForfait.getValue());
    }

    /**
     * Takes a value and so writes: it sets or clears the MinimumFare bit, value 1, while the
     * no-argument overload reads it.
     */
    public void isMinimumFare(boolean value)
    {
        Mask = setFlag(Mask, TripFlags.MinimumFare.getValue(), value);
    }

    public void setDynamicForfait(boolean value)
    {
        Mask = setFlag(Mask, TripFlags.DynamicForfait.getValue(), value);
    }

    public boolean isMinimumFare()
    {
        return hasFlag(Mask, TripFlags.MinimumFare.getValue());
    }
}
