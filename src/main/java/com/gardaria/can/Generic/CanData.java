/*
 * Abstract holder for one CAN message: a 4-byte id, a data payload and an extended-id flag, filled
 * by one of the Init overloads.
 */
package com.gardaria.can.Generic;

import com.gardaria.protocols.SerializeData;
import com.gardaria.protocols.Utils.Utilities;

public abstract class CanData
{
	protected byte[] _id;
	public byte[] Id() { return _id; }
	public int IdInt() { return SerializeData.IntDeSer(_id, 0); }
	public short IdShort() { return SerializeData.ShortDeSer(_id, _extended ? 1 : 0); }
	protected byte[] _data;
	public byte[] Data() { return _data; }
	protected boolean _extended;
	public boolean IsExtended() { return _extended; }
	
	/**
	 * Reads a frame laid out as one header byte, 4 id bytes, then the payload; header bit 7 is the
	 * extended flag and bits 0-6 the payload length. Header 0x88 gives an extended frame with 8
	 * data bytes, and the return value 13 is the number of bytes consumed.
	 */
	public int Init(byte[] buffer, int offset)
	{
		_id = new byte[4];
		_extended = Utilities.MaskFlagCheck(buffer[offset], 0x80);
		_data = new byte[((int) buffer[offset] ) & 0x7f];
		Utilities.ArrayCopy(buffer, offset + 1, _id, 0, 4);
		Utilities.ArrayCopy(buffer, offset + 5, _data, 0, _data.length);
		return _data.length + 5;
	}
	
	public void Init(byte[] id, byte[] data, boolean extended)
	{
		_extended = extended;
		_id = id;
		_data = data;
	}
	
	public void Init()
	{
		_extended = false;
		_id = new byte[4];
		_data = new byte[8];
	}
	
	public void Init(CanData data)
	{
		_id = data._id;
		_data = data._data;
	}
	
	@Override
	public String toString()
	{
		return SerializeData.ByteArray2Hex(_id, true) + "." + SerializeData.ToHexString(_data);
	}
}
