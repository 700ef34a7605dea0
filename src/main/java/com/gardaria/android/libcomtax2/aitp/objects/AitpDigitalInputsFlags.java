/*
 * Holds one byte of digital input bits in the inherited mask and reads or writes single inputs
 * through the inherited flag helpers. Each call passes the input constant's value narrowed to a
 * byte. Named getters and setters cover seven inputs, and InputStatus can test any constant,
 * including combined ones.
 */
package com.gardaria.android.libcomtax2.aitp.objects;

import com.gardaria.protocols.Utils.FlagContainerByte;

public class AitpDigitalInputsFlags extends FlagContainerByte {

	/**
	 * Starts with the mask at zero.
	 */
	public AitpDigitalInputsFlags(){
		_mask = 0;
	}
	
	public AitpDigitalInputsFlags(byte mask){
		_mask = mask;
	}
		
	public boolean InputStatus(AitpDigitalInputs input)
	{
		// The int value is cast to byte, so 0x80 becomes -128 with the same bit pattern in the
		// byte mask.
		return FlagCheck((byte) input.getValue());
	}
	
	/**
	 * Engine state is read from the Ignition bit (0x4), since there is no separate engine input.
	 */
	public boolean getEngine() { return FlagCheck((byte) AitpDigitalInputs.Ignition.getValue()); }
	public boolean getHookSwitch() { return FlagCheck((byte) AitpDigitalInputs.HookSwitch.getValue()); }
	public boolean getInput_2() { return FlagCheck((byte) AitpDigitalInputs.Input_2.getValue()); }
	public boolean getPanic() { return FlagCheck((byte) AitpDigitalInputs.Panic.getValue()); }
	public boolean getRing() { return FlagCheck((byte) AitpDigitalInputs.Ring.getValue()); }
	public boolean getUpsNotCommunicating() { return FlagCheck((byte) AitpDigitalInputs.UpsNotCommunicating.getValue()); }
	public boolean getUpsPowerDisconnected() { return FlagCheck((byte) AitpDigitalInputs.UpsPowerDisconnected.getValue()); }

	/**
	 * Engine state is written to the same Ignition bit that getEngine reads.
	 */
	public void setEngine(boolean set) { FlagSet((byte) AitpDigitalInputs.Ignition.getValue(), set); }
	public void setHookSwitch(boolean set) { FlagSet((byte) AitpDigitalInputs.HookSwitch.getValue(), set); }
	public void setInput_2(boolean set) { FlagSet((byte) AitpDigitalInputs.Input_2.getValue(), set); }
	public void setPanic(boolean set) { FlagSet((byte) AitpDigitalInputs.Panic.getValue(), set); }
	public void setRing(boolean set) { FlagSet((byte) AitpDigitalInputs.Ring.getValue(), set); }
	public void setUpsNotCommunicating(boolean set) { FlagSet((byte) AitpDigitalInputs.UpsNotCommunicating.getValue(), set); }
	public void setUpsPowerDisconnected(boolean set) { FlagSet((byte) AitpDigitalInputs.UpsPowerDisconnected.getValue(), set); }
}
