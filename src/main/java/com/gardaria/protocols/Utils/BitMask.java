/*
 * Wraps a long bit mask kept in _mask, built from a byte, short, int or long through
 * Utilities.Unsigned2Long, with single-bit reads and writes and truncated views.
 */
package com.gardaria.protocols.Utils;

public class BitMask extends FlagContainerLong
{
	long bitmask;

	public BitMask(byte mask)
	{
		super(Utilities.Unsigned2Long(mask));
	}

	public BitMask(short bitmask) {
		super(Utilities.Unsigned2Long(bitmask));
	}
	
	public BitMask(int bitmask){
		super(Utilities.Unsigned2Long(bitmask));
	}
	
	public BitMask(long bitmask) {
		super(bitmask);
	}
	
	public boolean BitGet(int index)
	{
		// Java masks a long shift distance to six bits, so index 64 addresses bit 0 again.
		long bitVal = 1L << index;
		
		return Utilities.MaskFlagCheck(_mask, bitVal);
	}
	
	public void BitSet(int index, boolean value)
	{
		long bitVal = 1L << index;
		
		_mask = Utilities.MaskFlagSet(_mask, bitVal, value);
	}
	
	public byte Mask8Get()
	{
		return (byte)(_mask&0xFF);
	}
	
	public short Mask16Get()
	{
		return (short)(_mask&0xFFFF);
	}
	
	public int Mask32Get()
	{
		return (int)(_mask&0xFFFFFFFFL);
	}
	
	public long Mask64Get()
	{
		return _mask;
	}

}
