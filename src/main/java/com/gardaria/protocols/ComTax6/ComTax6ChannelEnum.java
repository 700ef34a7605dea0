package com.gardaria.protocols.ComTax6;

public enum ComTax6ChannelEnum
{
	CTRL((byte)(0x00)),// Generic control channel
    TAX((byte)(0x01)),// Standard binary D/L and U/L
    AITP((byte)(0x02)),
    INOUT((byte)(0x05)),
    ONEWIRE((byte)(0x06)),
	QRSCAN((byte)(0x07)),
    COM1((byte)0x0A),// RS232/485 channel for generic communication
    COM2((byte)0x0B),
	KLINE((byte)0x14),     // This channel is used to configure the K-Line buffer
    CAN1((byte)0x15),      // The CAN channels will be used as explicit channels for CAN Transaction
    CAN2((byte)0x16),
	CAN1_OBD2((byte)0x17), // Channel for internal use with bridged tax: OBD-II over CAN
    CAN1_GEN((byte)0x19),// Generic CAN
    CAN2_GEN((byte)0x1A),
    USER1((byte)28),
    USER2((byte)29),
    USER3((byte)30);
	
    private byte _value;
    
    ComTax6ChannelEnum(byte value){_value=value;}

    public static ComTax6ChannelEnum ToEnum(byte val)
    {
    	for (ComTax6ChannelEnum enu : ComTax6ChannelEnum.values())
    	{
    		if (enu.Value() == val) { return enu; }
    	}
    	
    	return null;
    }
    
    public byte Value(){return _value;}

}
