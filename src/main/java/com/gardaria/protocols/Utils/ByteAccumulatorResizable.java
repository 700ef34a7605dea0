/*
 * Accumulator that doubles its array instead of refusing data; default capacity 128.
 */
package com.gardaria.protocols.Utils;

public class ByteAccumulatorResizable extends ByteAccumulator {

	public ByteAccumulatorResizable() {
		super(128);
	}

	public ByteAccumulatorResizable(int defaultSize) {
		super(defaultSize);
	}

	private void Expand(){
		byte[] temp = new byte[_buff.length * 2];
		Utilities.ArrayCopy(_buff, 0, temp, 0, _buff.length);
		_buff = temp;
	}
	
	@Override
	public int Add(byte[] data) {
		return Add(data, 0, data.length);
	}
	
	@Override
	public int Add(byte data) {
		if (_idx >= _buff.length){
			Expand();
		}
		
		_buff[_idx++] = data;
		return _idx;
	}
		
	@Override
	public int Add(byte[] data, int offset, int length) {
		// Doubles and retries until a free byte remains; e.g. capacity 128, _idx 120 and length 20
		// grows to 256 and ends at _idx 140.
		if (_idx + length >= _buff.length){
			Expand();
			return Add(data, offset, length);
		}

		System.arraycopy(data, offset, _buff, _idx, length);

		return _idx += length;
	}
}
