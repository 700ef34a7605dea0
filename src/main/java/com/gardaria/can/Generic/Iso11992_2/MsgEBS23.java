/*
 * Decodes EBS23. Byte 0 holds four two-bit statuses: tyre pressure at 0, brake lining at 2, brake
 * temperature at 4 and pneumatic supply at 6. Bytes 1, 2 and 3 are each handed whole to a
 * TyreValueEx together with a one-byte measurement from bytes 4 to 6 and its status. The three
 * TyreValueEx getters and PneumaticSupplyPressure build their objects once and cache them. The
 * matching Status methods re-read byte 0 on each call, so they agree with the status captured in a
 * cached TyreValueEx only while _data is unchanged.
 */
package com.gardaria.can.Generic.Iso11992_2;

import com.gardaria.can.Generic.CanData;
import com.gardaria.can.Generic.Iso11992_2.DataTypes.Iso11992ValueDouble;
import com.gardaria.can.Generic.Iso11992_2.DataTypes.Iso11992ValueInt;
import com.gardaria.can.Generic.Iso11992_2.DataTypes.RangeStatusEnum;
import com.gardaria.can.Generic.Iso11992_2.DataTypes.SufficientStatusEnum;
import com.gardaria.can.Generic.Iso11992_2.DataTypes.TyreValueEx;
import com.gardaria.protocols.Utils.MeasureUnitEnum;
import com.gardaria.protocols.Utils.Utilities;

public class MsgEBS23 extends Msg11992 {
	
	/**
	 * Cache fields, null until the accessor of the same kind first runs.
	 */
	TyreValueEx<Iso11992ValueDouble,SufficientStatusEnum> _brakingLining;
	TyreValueEx<Iso11992ValueInt,RangeStatusEnum> _brakeTemp;
	TyreValueEx<Iso11992ValueInt,SufficientStatusEnum> _tyrePressure;
	Iso11992ValueInt _psp;

	public MsgEBS23(byte[] data,int startIndex)
	{
		super(data,startIndex);
	}
	
	public MsgEBS23(CanData data)
	{
		super(data);
	}
	
	/**
	 * The status packed into the TyreValueEx comes from the same bits BrakeLiningStatus reads; the
	 * 100 percent upper bound equals 250 × 0.4.
	 */
	public TyreValueEx<Iso11992ValueDouble,SufficientStatusEnum> BrakeLining()
	{
		if (_brakingLining==null)
		{
			_brakingLining = new TyreValueEx<Iso11992ValueDouble,SufficientStatusEnum>(
				_data[2],
				new Iso11992ValueDouble(_data, 5, 1, 0, 100, 0.4, 0, MeasureUnitEnum.Percent),
				SufficientStatusEnum.Value(Utilities.SubByte(_data[0], 2, 2)));
		}
		return _brakingLining;
	}
	
	public SufficientStatusEnum BrakeLiningStatus()
	{
		return SufficientStatusEnum.Value(Utilities.SubByte(_data[0],2,2));
	}
	
	/**
	 * Pairs byte 3 with the byte 6 value, whose bound is 2500 = 250 × 10, and takes its status
	 * from the same bits BrakeTemperatureStatus reads.
	 */
	public TyreValueEx<Iso11992ValueInt,RangeStatusEnum> BrakeTemperature()
	{
		if (_brakeTemp==null)
		{
			_brakeTemp = new TyreValueEx<Iso11992ValueInt,RangeStatusEnum>(
				_data[3],
				new Iso11992ValueInt(_data,6,1,0,2500,10,0,MeasureUnitEnum.CelsiusDegree),
				RangeStatusEnum.Value(Utilities.SubByte(_data[0],4,2)));
		}
		return _brakeTemp;
	}
	
	public RangeStatusEnum BrakeTemperatureStatus()
	{
		return RangeStatusEnum.Value(Utilities.SubByte(_data[0],4,2));
	}
	
	@Override
	public MsgCodesEnum Iso11992MsgType() 
	{
		return MsgCodesEnum.EBS23_FEC6;
	}
	
	/**
	 * Byte 7 with scale 5, so the 1250 kPa bound is 250 × 5.
	 */
	public Iso11992ValueInt PneumaticSupplyPressure()
	{
		if (_psp==null)
		{
			_psp = new Iso11992ValueInt(_data, 7, 1, 0, 1250, 5, 0, MeasureUnitEnum.KiloPascal);
		}
		return _psp;
	}
	
	/**
	 * Pairs byte 1 with the byte 4 value, whose bound is 2500 = 250 × 10, and takes its status
	 * from the same bits TyrePressureStatus reads.
	 */
	public TyreValueEx<Iso11992ValueInt,SufficientStatusEnum> TyrePressure()
	{
		if (_tyrePressure==null)
		{
			_tyrePressure = new TyreValueEx<Iso11992ValueInt,SufficientStatusEnum>(
				_data[1],
				new Iso11992ValueInt(_data, 4, 1, 0, 2500, 10, 0, MeasureUnitEnum.KiloPascal),
				SufficientStatusEnum.Value(Utilities.SubByte(_data[0], 0, 2)));
		}
		return _tyrePressure;
	}
	
	public SufficientStatusEnum TyrePressureStatus() 
	{
		return SufficientStatusEnum.Value(Utilities.SubByte(_data[0], 0, 2));
	}
	
	public SufficientStatusEnum VehiclePneumaticSupplyStatus()
	{
		return SufficientStatusEnum.Value(Utilities.SubByte(_data[0],6,2));
	}
}
