/*
 * Names single control-signal bits of a 16-bit word. Bits 0x0010 to 0x0080, and those above
 * 0x0800, have no constant.
 */
package com.gardaria.android.libcomtax2.aitp.objects;

public enum  ControlSignalFlagsEnum1 {
		
	None((short)0x0000),
	QuecUsb1_Disable((short)0x0001),
	QuecUsb2_Disable((short)0x0002),
	QuecUsb3_Disable((short)0x0004),
	QuecUsb4_Disable((short)0x0008),
	ExtUSBPowerEnbl((short)0x0100),
	QuecHub_Reset((short)0x0200),
	QuecUarts_NReset((short)0x0400),
	LAN_Power((short)0x0800);
	
	
	private short _value;	
	
	ControlSignalFlagsEnum1(short value){
		_value = value;
	}
	
		
	/**
	 * Matches one exact value. A combination such as 0x0003, or an unlisted bit, returns None,
	 * which is also what a genuine zero returns.
	 */
	public static ControlSignalFlagsEnum1 Value(int value)
	{
		for (ControlSignalFlagsEnum1 flgs : ControlSignalFlagsEnum1.values())
        {
            if (flgs.Value() == value)
                return flgs;
        }
        return None;
	}
	
	
	public short Value(){
		return _value; 
	}
}
