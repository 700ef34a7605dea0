/*
 * Adds overloads that take ControlSignalFlagsEnum2 constants and forward their short values to the
 * inherited short flag methods.
 */
package com.gardaria.android.libcomtax2.aitp.objects;

import com.gardaria.protocols.Utils.FlagContainerShort;

public class ControlSignalFlagContainer2 extends FlagContainerShort {

	public boolean FlagCheck(ControlSignalFlagsEnum2 flag)
	{
		return FlagCheck(flag.Value());
	}

	public void FlagSet(ControlSignalFlagsEnum2 flag, boolean set)
	{
		FlagSet(flag.Value(), set);
	}
}
