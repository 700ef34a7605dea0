/*
 * Decodes RGE11. Bytes 0, 1, 2 and 7 each pack four two-bit request fields. Bytes 3 and 4 give
 * DrivenAxleLoad, and bytes 5 and 6 give two pressures scaled by PRESSURE_CONV. Enum accessors
 * decode on each call through Utilities.SubByte and the enum Value factories. The three
 * Iso11992ValueInt objects are built on first request and cached in _aesp, _dal and _ptap.
 */
package com.gardaria.can.Generic.Iso11992_2;

import com.gardaria.can.Generic.CanData;
import com.gardaria.can.Generic.Iso11992_2.DataTypes.EnabledStatusEnum;
import com.gardaria.can.Generic.Iso11992_2.DataTypes.Iso11992ValueInt;
import com.gardaria.can.Generic.Iso11992_2.DataTypes.LevelDownUpEnum;
import com.gardaria.can.Generic.Iso11992_2.DataTypes.LevelEnum;
import com.gardaria.can.Generic.Iso11992_2.DataTypes.LevelUpDownEnum;
import com.gardaria.can.Generic.Iso11992_2.DataTypes.LockStatusEnum;
import com.gardaria.can.Generic.Iso11992_2.DataTypes.RequestStatusEnum;
import com.gardaria.can.Generic.Iso11992_2.DataTypes.RideHeightAndRampLevelSetRequestEnum;
import com.gardaria.protocols.Utils.MeasureUnitEnum;
import com.gardaria.protocols.Utils.Utilities;

public class MsgRGE11 extends Msg11992 {
	
	/**
	 * Shared scale for both pressure fields; their 2000 kPa bound equals 250 × 8.
	 */
	static final int PRESSURE_CONV = 8;
	Iso11992ValueInt _aesp;
	Iso11992ValueInt _dal;
	Iso11992ValueInt _ptap;

	public MsgRGE11(byte[] data,int startIndex)
	{
		super(data,startIndex);
	}
	
	public MsgRGE11(CanData data)
	{
		super(data);
	}

	public Iso11992ValueInt AuxiliaryEquipmentSupplyPressure()
	{
		if (_aesp==null)
		{
			_aesp = new Iso11992ValueInt(_data,6,1,0,2000,PRESSURE_CONV,0,MeasureUnitEnum.KiloPascal);
		}
		return _aesp;
	}
	
	/**
	 * Two bytes from index 3 with bound 128510 = 64255 × 2, the same arguments EBS22's AxleLoadSum
	 * uses apart from the index.
	 */
	public Iso11992ValueInt DrivenAxleLoad()
	{
		if (_dal==null)
		{
			_dal = new Iso11992ValueInt(_data,3,2,0,128510,2,0,MeasureUnitEnum.Kilogram);
		}
		return _dal;
	}

	@Override
	public MsgCodesEnum Iso11992MsgType() 
	{
		return MsgCodesEnum.RGE11_E400;
	}

	/**
	 * Byte 0 layout: RideHeightRequest at 0, front axle at 2, rear axle at 4 and
	 * TractionHelpRequest at 6.
	 */
	public LevelUpDownEnum LevelChangeRequestFrontAxle()
	{
		return LevelUpDownEnum.Value(Utilities.SubByte(_data[0],2,2));
	}
	
	public LevelUpDownEnum LevelChangeRequestRearAxle()
	{
		return LevelUpDownEnum.Value(Utilities.SubByte(_data[0],4,2));
	}
	
	/**
	 * Byte 2 layout: this field at 0, RampLevelStorageRequest at 2, StopLevelChangeRequest at 4
	 * and RideHeightStorageRequest at 6.
	 */
	public EnabledStatusEnum LevelControlRequest()
	{
		return EnabledStatusEnum.Value(Utilities.SubByte(_data[2],0,2));
	}
	
	/**
	 * Lift axles 1 and 2 sit in byte 1 at 0 and 2, but axles 3 to 5 sit in byte 7 at 0, 2 and 4,
	 * so an axle's number does not give its byte by a fixed rule.
	 */
	public LevelDownUpEnum LiftAxle1PositionRequest()
	{
		return LevelDownUpEnum.Value(Utilities.SubByte(_data[1],0,2));
	}
	
	public LevelDownUpEnum LiftAxle2PositionRequest()
	{
		return LevelDownUpEnum.Value(Utilities.SubByte(_data[1],2,2));
	}
	
	public LevelDownUpEnum LiftAxle3PositionRequest()
	{
		return LevelDownUpEnum.Value(Utilities.SubByte(_data[7],0,2));
	}
	
	public LevelDownUpEnum LiftAxle4PositionRequest()
	{
		return LevelDownUpEnum.Value(Utilities.SubByte(_data[7],2,2));
	}
	
	public LevelDownUpEnum LiftAxle5PositionRequest()
	{
		return LevelDownUpEnum.Value(Utilities.SubByte(_data[7],4,2));
	}
	
	public Iso11992ValueInt ParkingAndTrailerAirPressure()
	{
		if (_ptap==null)
		{
			_ptap = new Iso11992ValueInt(_data,5,1,0,2000,PRESSURE_CONV,0,MeasureUnitEnum.KiloPascal);
		}
		return _ptap;
	}
	
	/**
	 * Shares byte 1 with the lift axle 1 and 2 requests and SteeringAxleLockingRequest at 4,
	 * taking position 6.
	 */
	public LevelEnum RampLevelRequest()
	{
		return LevelEnum.Value(Utilities.SubByte(_data[1],6,2));
	}
	
	public LevelEnum RampLevelStorageRequest()
	{
		return LevelEnum.Value(Utilities.SubByte(_data[2],2,2));
	}

	/**
	 * Takes the last two-bit field of byte 7, after the three lift axle requests.
	 */
	public RideHeightAndRampLevelSetRequestEnum RideHeightRampLevelSetRequest()
	{
		return RideHeightAndRampLevelSetRequestEnum.Value(Utilities.SubByte(_data[7],6,2));
	}
	
	public LevelEnum RideHeightRequest()
	{
		return LevelEnum.Value(Utilities.SubByte(_data[0],0,2));
	}
	
	public LevelEnum RideHeightStorageRequest()
	{
		return LevelEnum.Value(Utilities.SubByte(_data[2],6,2));
	}
	
	public LockStatusEnum SteeringAxleLockingRequest()
	{
		return LockStatusEnum.Value(Utilities.SubByte(_data[1],4,2));
	}
	
	public RequestStatusEnum StopLevelChangeRequest()
	{
		return RequestStatusEnum.Value(Utilities.SubByte(_data[2],4,2));
	}
	
	public RequestStatusEnum TractionHelpRequest()
	{
		return RequestStatusEnum.Value(Utilities.SubByte(_data[0],6,2));
	}
}
