/*
 * Mutable data holder; both MES mask arrays start as six zeroed bytes.
 */
package com.gardaria.android.libcomtax2.taximeter.objects;

public class ForfaitDynamic {
	public long FareAmount;
	public byte ManualBlock;
	public byte[] MesDisableMask = new byte[6];
	public byte[] MesClearMask = new byte[6];
	public byte MLNSDisable;
	public byte MLNSClear;
}
