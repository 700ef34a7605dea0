/*
 * Decodes EBS24 from its first four bytes. Bytes 0 and 1 together feed a GeometricData object that
 * is built on first request and cached in _geo. Bytes 2 and 3 carry status fields that are mapped
 * through enum Value factories on every call.
 */
package com.gardaria.can.Generic.Iso11992_2;

import com.gardaria.can.Generic.CanData;
import com.gardaria.can.Generic.Iso11992_2.DataTypes.AbsStatusEnum;
import com.gardaria.can.Generic.Iso11992_2.DataTypes.GeometricData;
import com.gardaria.can.Generic.Iso11992_2.DataTypes.RequestStatusEnum;
import com.gardaria.can.Generic.Iso11992_2.DataTypes.TowedVehicleDetectionStatusEnum;
import com.gardaria.protocols.Utils.Utilities;

public class MsgEBS24 extends Msg11992 {
	
	GeometricData _geo;

	public MsgEBS24(byte[] data,int startIndex)
	{
		super(data,startIndex);
	}
	
	public MsgEBS24(CanData data)
	{
		super(data);
	}

	public GeometricData GeometricData()
	{
		if (_geo==null)
		{
			_geo = new GeometricData(_data[0],_data[1]);
		}
		return _geo;
	}

	@Override
	public MsgCodesEnum Iso11992MsgType() 
	{
		return MsgCodesEnum.EBS24_FD9A;
	}

	/**
	 * Uses a width argument of 4 rather than the 2 used elsewhere, so this field spans SubByte
	 * positions 0 to 3 of byte 2, and VehicleCombinationAbs follows at 4.
	 */
	public TowedVehicleDetectionStatusEnum TowedVehicleDetection()
	{
		return TowedVehicleDetectionStatusEnum.Value(Utilities.SubByte(_data[2], 0, 4));
	}
	
	public AbsStatusEnum VehicleCombinationAbs()
	{
		return AbsStatusEnum.Value(Utilities.SubByte(_data[2], 4, 2));
	}
	
	public RequestStatusEnum VehicleSoftwareUpdateRequest()
	{
		return RequestStatusEnum.Value(Utilities.SubByte(_data[3], 0, 2));
	}
}
