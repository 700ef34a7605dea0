/*
 * Plain holder for Bluetooth connection, advertising, pairing, bonding and software identification
 * values, with no behaviour.
 */
package com.gardaria.android.libcomtax2.aitp.objects;

public class BTStatus
{
	public boolean Connected;
	public boolean AdvertisingStarted;
	public boolean AdvertisingEnabled;
	public int PairingPinCode;
	public byte BondedDevicesNum;
	public byte BondedDevicesMax;
	public String SwProjectName;
	public String SwRelease;
	public String AdvertisingName;
}
