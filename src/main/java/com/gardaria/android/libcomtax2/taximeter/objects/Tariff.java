package com.gardaria.android.libcomtax2.taximeter.objects;

import com.gardaria.android.libcomtax2.taximeter.TaximeterUtilities;

/**
 * A class that models a single tariff
 */
public class Tariff {
    public byte PropertiesMask;
    public byte Index;
    /**
     * Not set by the constructor, so it starts false.
     */
    public boolean Selected;
    public String Name;

    public Tariff(byte properties, byte index, String name) {
        PropertiesMask = properties;
        Index = index;
        Name = name;
    }

    /**
     * Gets an index string for the tariff
     * @return The tariff index string
     */
    public String getIndexString() {
        return TaximeterUtilities.getTariffCode(Index);
    }

    /**
     * Checks if the tariff is available
     * @return The boolean that says if the tariff is available
     */
    public boolean isAvailable() {
        // Only bit 0 of PropertiesMask marks availability, and the other bits are ignored.
        // Example: 0x03 is available, 0x02 is not.
        return (PropertiesMask & 1) == 1;
    }
}
