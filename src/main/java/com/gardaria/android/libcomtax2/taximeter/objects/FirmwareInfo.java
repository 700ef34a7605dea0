/*
 * Builds firmware identification from a decoded message by position. Fields 0–2 must hold Strings
 * and fields 3–4 Integers, or the casts throw ClassCastException; fewer than five fields throws
 * ArrayIndexOutOfBoundsException.
 */
package com.gardaria.android.libcomtax2.taximeter.objects;

import com.gardaria.android.libcomtax2.messages.MessageField;

public class FirmwareInfo {
	
	public String DeviceName;
	public String CountryName;
	public String CompilationDate;
	public int FirmwareCrc;
	public int FirmwareBaseAddressHC;
	
	public FirmwareInfo(MessageField[] msgFields) {
		DeviceName = (String)msgFields[0].value;
		CountryName = (String)msgFields[1].value;
		CompilationDate = (String)msgFields[2].value;
		FirmwareCrc = (int)msgFields[3].value;
		FirmwareBaseAddressHC = (int)msgFields[4].value;
	}
}
