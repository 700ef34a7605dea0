/*
 * Wraps a setup flag byte and exposes one boolean per bit, each passing the SetupFlagsEnum bit
 * value with Mask to the inherited hasFlag. The no-argument constructor leaves Mask at 0, so every
 * query then tests an empty mask.
 */
package com.gardaria.android.libcomtax2.taximeter.objects;

import com.gardaria.android.libcomtax2.objects.FlagContainer;

public class SetupFlags extends FlagContainer {
	
	/**
	 * Public and mutable, so it can be set after using the empty constructor.
	 */
	public byte Mask = 0;
	
	public SetupFlags(byte mask) {
		this.Mask = mask;
	}
	
	public SetupFlags() {
		
	}
	
	public boolean isPrinterTextProgrammable() {
		return hasFlag(Mask, SetupFlagsEnum.PrinterTextAreProgrammable.getValue());
	}
	
	public boolean BaudRateCanBeChanged() {
		return hasFlag(Mask, SetupFlagsEnum.BaudRateCanBeChanged.getValue());
	}
	
	public boolean isPrinterDueTreEnabled() {
		return hasFlag(Mask, SetupFlagsEnum.PrinterDueTreEnabled.getValue());
	}
	
	public boolean isInternalPrinterEnabled() {
		return hasFlag(Mask, SetupFlagsEnum.InternalPrinterEnabled.getValue());
	}
	
	public boolean isLongBufferResumeAvailable() {
		return hasFlag(Mask, SetupFlagsEnum.LongBufferResumeAvailable.getValue());
	}
	
	public boolean isSmartRoofModuleEnabled() {
		return hasFlag(Mask, SetupFlagsEnum.SmartRoofModuleEnabled.getValue());
	}
	
	public boolean isCompatibleWithMES64() {
		return hasFlag(Mask, SetupFlagsEnum.CompatibleWithMES64.getValue());
	}
	
	/**
	 * BaseYearIs2008 is bit 0x80, which is the sign bit of the byte.
	 */
	public boolean isBaseYear2008() {
		return hasFlag(Mask, SetupFlagsEnum.BaseYearIs2008.getValue());
	}
}
