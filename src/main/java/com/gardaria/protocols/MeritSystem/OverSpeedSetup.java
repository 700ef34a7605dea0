/*
 * Holds the over-speed thresholds and warning scale and converts them to and from a compact byte
 * layout. The layout is three 2-byte shorts in the order time, low, high, then a count byte and
 * one byte per scale entry.
 */
package com.gardaria.protocols.MeritSystem;

import com.gardaria.protocols.SerializeData;
import com.gardaria.protocols.Utils.RefInt;

public class OverSpeedSetup
{
	public short OverSpeedThresholdHigh;
	public short OverSpeedThresholdLow;
	public short OverSpeedThresholdTime;
	public int[] WarningScaleOverSpeed;

	/**
	 * Advances pos past all it reads; for example, three scale entries take 6 + 1 + 3 = 10 bytes.
	 */
	public void DeSerialize(byte[] source, RefInt pos)
	{
		OverSpeedThresholdTime = SerializeData.ShortDeSer(source, pos.V); pos.V += 2;
		OverSpeedThresholdLow = SerializeData.ShortDeSer(source, pos.V); pos.V += 2;
		OverSpeedThresholdHigh = SerializeData.ShortDeSer(source, pos.V); pos.V += 2;

		WarningScaleOverSpeed = new int[source[pos.V]]; pos.V += 1;

		for(int i =0;i<WarningScaleOverSpeed.length;i++, pos.V+=1)
			WarningScaleOverSpeed[i] = source[pos.V];
	}

	public void Serialize(byte[] target, RefInt pos)
	{
		SerializeData.ShortSer(OverSpeedThresholdTime, target, pos.V) ; pos.V += 2;
		SerializeData.ShortSer(OverSpeedThresholdLow, target, pos.V) ; pos.V += 2;
		SerializeData.ShortSer(OverSpeedThresholdHigh, target, pos.V) ; pos.V += 2;

		// The count and the entries are cast to bytes and read back as signed bytes, so a round
		// trip keeps only counts up to 127 and entries from -128 to 127.
		target[pos.V] = (byte) WarningScaleOverSpeed.length; pos.V += 1;

		for(int i =0;i<WarningScaleOverSpeed.length;i++, pos.V+=1)
			target[pos.V] = (byte) WarningScaleOverSpeed[i];
	}

	public short VersionGet()
	{
		return 0;
	}
}
