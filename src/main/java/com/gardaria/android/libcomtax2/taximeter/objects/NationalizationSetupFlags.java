/*
 * Reads two setup bits from one byte: 0x01 for imperial measures and 0x02 for month-first dates,
 * so 0x03 sets both.
 */
package com.gardaria.android.libcomtax2.taximeter.objects;

import com.gardaria.android.libcomtax2.objects.FlagContainer;

public class NationalizationSetupFlags  extends FlagContainer {
    public byte Mask;
    public NationalizationSetupFlags() { }
    public NationalizationSetupFlags(byte mask) { Mask = mask; }

    public boolean DateFormat_mmddyyyy() { return hasFlag(Mask, NationalizationSetupFlagsEnum.DateFormat_mmddyyyy.getValue()); }
    public boolean ImperialMeasureSystem() { return hasFlag(Mask, NationalizationSetupFlagsEnum.ImperialMeasureSystem.getValue()); }
}
