/*
 * Decodes EBS26 as two axle 1 wheel speeds, left from bytes 0–1 and right from bytes 2–3, each
 * wrapped in an Iso11992ValueDouble with scale 1/256 km/h that is built once and cached.
 */
package com.gardaria.can.Generic.Iso11992_2;

import com.gardaria.can.Generic.CanData;
import com.gardaria.can.Generic.Iso11992_2.DataTypes.Iso11992ValueDouble;
import com.gardaria.protocols.Utils.MeasureUnitEnum;

public class MsgEBS26 extends Msg11992 {
	
	Iso11992ValueDouble _spdL;
	Iso11992ValueDouble _spdR;

	public MsgEBS26(byte[] data,int startIndex)
	{
		super(data,startIndex);
	}
	
	public MsgEBS26(CanData data)
	{
		super(data);
	}
	
	@Override
	public MsgCodesEnum Iso11992MsgType() 
	{
		return MsgCodesEnum.EBS26_F01F;
	}

	public Iso11992ValueDouble WheelSpeedAxle1LeftWheel()
	{
		if (_spdL==null)
		{
			// 1/256.0 keeps the scale floating point, since integer 1/256 would be 0; at this
			// scale the 250 km/h bound corresponds to 250 × 256 = 64000 raw units.
			_spdL = new Iso11992ValueDouble(_data,0,2,0,250,1/256.0,0,MeasureUnitEnum.KilometerPerHour);
		}
		return _spdL;
	}
	
	public Iso11992ValueDouble WheelSpeedAxle1RightWheel()
	{
		if (_spdR==null)
		{
			_spdR = new Iso11992ValueDouble(_data,2,2,0,250,1/256.0,0,MeasureUnitEnum.KilometerPerHour);
		}
		return _spdR;
	}
}
