/*
 * Wraps an alarm byte in the inherited flag container and offers one check for each AlarmFlags
 * source. Only the external-application bit has a setter.
 */
package com.gardaria.android.libcomtax2.aitp.objects;

import com.gardaria.protocols.Utils.FlagContainerByte;

public class AlarmFlagsContainer extends FlagContainerByte {
		
	public AlarmFlagsContainer(byte mask)
	{
		_mask = mask;
	}
		
	public boolean isAnalogX() { return FlagCheck(AlarmFlags.ANALOG_X.getValue()); }
	public boolean isAntiTamper() { return FlagCheck(AlarmFlags.ANTI_TAMPER.getValue()); }
	public boolean isComTax() { return FlagCheck(AlarmFlags.COMTAX.getValue()); }
	public boolean isExternalApp() { return FlagCheck(AlarmFlags.EXT_APP.getValue()); }
	public boolean isInput1() { return FlagCheck(AlarmFlags.INPUT_1.getValue()); }
	public boolean isInputX() { return FlagCheck(AlarmFlags.INPUT_X.getValue()); }
	/**
	 * Zero has no bit to test, so this is true only when the whole mask equals 0, not when one
	 * particular bit is clear.
	 */
	public boolean isNoInput() { return (_mask == AlarmFlags.NO_INPUT.getValue()); }
	public boolean isPowCut() { return FlagCheck(AlarmFlags.POWCUT.getValue()); }
	
	public void setExternalApp(boolean set) { FlagSet(AlarmFlags.EXT_APP.getValue(), set); }
}
