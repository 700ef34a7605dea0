/*
 * Fills the shared identification buffer from RGE12 readings, keeping only readings whose
 * identifier equals the code built for one sender and receiver address pair.
 */
package com.gardaria.can.Generic.Iso11992_2;

import com.gardaria.protocols.Utils.Utilities;

import java.util.List;

public class IndexedContentRGE12 extends IndexedContent
{

	public IndexedContentRGE12(VehicleAddressEnum ecu, VehicleAddressEnum otherEcu)
	{
		// The code is built once here, and Update skips readings sent for any other address pair.
		_code = MsgCodesEnum.RGE12_8A00.FullCode(ecu, otherEcu);
	}
	public IndexedContentRGE12()
	{
		this(VehicleAddressEnum.Tractor, VehicleAddressEnum.Trailer1);
	}
	public void Update(List<MsgRGE12> readings)
	{
		if (readings != null)
		{
			for (int i = 0; i < readings.size(); i++)
			{
				if (Utilities.Equal(_code, readings.get(i).Id()))
				{
					int index = readings.get(i).IdentificationDataIndex();
					// Indexes outside 0 to 249 are dropped because the buffer holds 250 bytes. A
					// later reading for the same index overwrites an earlier one in list order.
					if ((index >= 0) && (index < 250))
					{
						_cont[index] = (byte) readings.get(i).IdentificationDataContent();
						_contSet[index] = true;
					}
				}
			}
		}
	}
}
