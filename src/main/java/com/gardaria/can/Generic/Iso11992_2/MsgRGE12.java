/*
 * Decodes RGE12. Byte 0 holds the calibration request, byte 1 a wheel position wrapped in
 * AxleWheelPosition and bytes from index 2 the axle load. Bytes 4 and 5 hold an identification
 * index and its content, and byte 6 holds two lift axle positions. AxelLoad and
 * TyreWheelIdentification cache their objects on first call; the other accessors decode on every
 * call.
 */
package com.gardaria.can.Generic.Iso11992_2;

import com.gardaria.can.Generic.CanData;
import com.gardaria.can.Generic.Iso11992_2.DataTypes.AxleLoadCalibrationRequestEnum;
import com.gardaria.can.Generic.Iso11992_2.DataTypes.AxleWheelPosition;
import com.gardaria.can.Generic.Iso11992_2.DataTypes.Iso11992ValueInt;
import com.gardaria.can.Generic.Iso11992_2.DataTypes.LevelDownUpEnum;
import com.gardaria.protocols.Utils.MeasureUnitEnum;
import com.gardaria.protocols.Utils.Utilities;

public class MsgRGE12 extends Msg11992 {
	
	AxleWheelPosition _tyrePos;
	Iso11992ValueInt _al;

	public MsgRGE12(byte[] data,int startIndex)
	{
		super(data,startIndex);
	}
	
	public MsgRGE12(CanData data)
	{
		super(data);
	}

	/**
	 * Bound 64255 with scale 1, unlike the 128510 bound and scale 2 that EBS22 and RGE11 use for
	 * their axle loads.
	 */
	public Iso11992ValueInt AxelLoad()
	{
		if (_al==null)
		{
			_al = new Iso11992ValueInt(_data, 2, 2, 0, 64255, 1, 0, MeasureUnitEnum.Kilogram);
		}
		return _al;
	}
	
	public AxleLoadCalibrationRequestEnum AxleLoadCalibrationRequest()
	{
		return AxleLoadCalibrationRequestEnum.Value(Utilities.SubByte(_data[0], 0, 2));
	}
	
	/**
	 * Java bytes are signed, so the byte goes through Utilities.Unsigned2Int instead of a plain
	 * widening cast, which would turn 0xFF into -1; IdentificationDataIndex reads byte 4 the same
	 * way.
	 */
	public int IdentificationDataContent()
	{
		return Utilities.Unsigned2Int(_data[5]);
	}
	
	public int IdentificationDataIndex()
	{
		return Utilities.Unsigned2Int(_data[4]);
	}

	@Override
	public MsgCodesEnum Iso11992MsgType() 
	{
		return MsgCodesEnum.RGE12_8A00;
	}

	public LevelDownUpEnum LiftAxle1Position()
	{
		return LevelDownUpEnum.Value(Utilities.SubByte(_data[6], 0, 2));
	}
	
	public LevelDownUpEnum LiftAxle2Position()
	{
		return LevelDownUpEnum.Value(Utilities.SubByte(_data[6], 2, 2));
	}
	
	public AxleWheelPosition TyreWheelIdentification()
	{
		if (_tyrePos==null)
		{
			_tyrePos = new AxleWheelPosition(_data[1]);
		}
		return _tyrePos;
	}
}
