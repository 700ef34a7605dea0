/*
 * Adds overloads that take ControlSignalFlagsEnum3 constants and forward their short values to the
 * inherited short flag methods.
 */
package com.gardaria.android.libcomtax2.aitp.objects;

import com.gardaria.protocols.Utils.FlagContainerShort;

public class ControlSignalFlagContainer3 extends FlagContainerShort {
	

	public boolean FlagCheck(ControlSignalFlagsEnum3 flag)
	{
		return FlagCheck(flag.Value());
	}

	public void FlagSet(ControlSignalFlagsEnum3 flag, boolean set)
	{
		FlagSet(flag.Value(), set);
	}
}
