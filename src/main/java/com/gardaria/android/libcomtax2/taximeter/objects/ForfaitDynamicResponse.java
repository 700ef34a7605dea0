/*
 * Reads three decoded fields that group the raw bytes listed below: field 0 is the manual-block
 * Byte, field 1 the MES bytes [1..6] as one byte array, and field 2 the MLNS Byte.
 */
package com.gardaria.android.libcomtax2.taximeter.objects;

import com.gardaria.android.libcomtax2.messages.MessageField;

public class ForfaitDynamicResponse {
	public byte ManualBlock;
	public byte[] MesDisabledMask;
	public byte MLNSDisabled;
/*[0]	-> Manual Block (mask)
				[1..6]	-> MES Disable/enable mask
				[7]		-> MLNS Enable/disable mask
*/

	public ForfaitDynamicResponse(MessageField[] msgFields) {
		ManualBlock = (byte)msgFields[0].value;
		MesDisabledMask = (byte[])msgFields[1].value;
		MLNSDisabled = (byte)msgFields[2].value;
	}
}
