/*
 * Fills the shared identification buffer from RGE23 readings, keeping only readings whose
 * identifier equals the code built for one ECU address, Trailer1 by default.
 */
package com.gardaria.can.Generic.Iso11992_2;

import com.gardaria.protocols.Utils.Utilities;

import java.util.List;

public class IndexedContentRGE23 extends IndexedContent
{

	public IndexedContentRGE23(VehicleAddressEnum ecu)
	{
		_code = MsgCodesEnum.RGE23_FE5E.FullCode(ecu);
	}
	public IndexedContentRGE23()
	{
		this(VehicleAddressEnum.Trailer1);
	}
	public void Update(List<MsgRGE23> readings)
	{
		if (readings != null)
		{
			for (int i = 0; i < readings.size(); i++)
			{
				if (Utilities.Equal(_code, readings.get(i).Id()))
				{
					// The index is a byte, so its range is -128 to 127. Negative values fail the
					// check, which means only slots 0 to 127 can ever be filled.
					byte index = readings.get(i).IdentificationDataIndex();
					if ((index >= 0) && (index < _cont.length))
					{
						_cont[index] = readings.get(i).IdentificationDataContent();
						_contSet[index] = true;
					}
				}
			}
		}
	}
}
