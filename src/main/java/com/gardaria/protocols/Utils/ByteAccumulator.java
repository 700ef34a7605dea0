/*
 * Appends bytes into a fixed array, with _idx counting the bytes held; GetData copies out only
 * that prefix and Reset rewinds without clearing.
 */
package com.gardaria.protocols.Utils;

public class ByteAccumulator
{

	public ByteAccumulator(int size)
	{
		_buff = new byte[size];
	}

	public ByteAccumulator()
	{
	}

	public int Add(byte[] data)
	{
		// Array adds are refused with -1 unless a free byte remains afterwards; e.g. with size 8
		// and _idx 5, 3 bytes are refused and 2 are accepted.
		if (_idx + data.length >= _buff.length)
			return -1;

		System.arraycopy(data, 0, _buff, _idx, data.length);
		return _idx += data.length;
	}

	public int Add(byte data)
	{
		if (_idx >= _buff.length)
			return -1;
		
		_buff[_idx++] = data;
		return _idx;
	}

	public int Add(byte[] data, int offset, int length)
	{
		if (_idx + length >= _buff.length)
			return -1;

		System.arraycopy(data, offset, _buff, _idx, length);

		return _idx += length;
	}

	byte[] _buff;

	public byte[] Buffer()
	{
		return _buff;
	}

	public byte[] GetData()
	{
		byte[] ret = new byte[_idx];
		System.arraycopy(_buff, 0, ret, 0, ret.length);
		return ret;
	}

	public int Index()
	{
		return _idx;
	}

	int _idx;

	public boolean IsEmpty()
	{
		return _idx == 0;
	}

	public boolean IsFull()
	{
		return _idx == _buff.length;
	}

	public void Reset()
	{
		_idx = 0;
	}

}
