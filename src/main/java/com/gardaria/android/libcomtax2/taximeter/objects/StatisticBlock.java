/*
 * Selects one of three statistic blocks by byte code 0 to 2; the lookup returns null for any other
 * code.
 */
package com.gardaria.android.libcomtax2.taximeter.objects;

public enum StatisticBlock {
	Block1((byte)0),
	Block2((byte)1),
	FreeRun((byte)2);
	
	
	private byte _value;
	
	private StatisticBlock(byte value) {
		_value = value;
	}
	
	public byte getValue() {
		return _value;
	}
	
	public static StatisticBlock getValue(byte value) {
		for(StatisticBlock item : StatisticBlock.values()) {
			if(item.getValue() == value) { return item; }
		}
		
		return null;
	}
}
