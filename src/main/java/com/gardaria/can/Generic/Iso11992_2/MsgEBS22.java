/*
 * Decodes one EBS22 frame held by Msg11992 into typed fields. Each status accessor passes one byte
 * and a pair of arguments to Utilities.SubByte and maps the result through an enum's Value
 * factory, re-reading _data on every call. Bytes 0 to 3 each carry four two-bit fields, at SubByte
 * arguments 0, 2, 4 and 6. Bytes from index 4 feed AxleLoadSum and bytes from index 6 feed
 * ReferenceRetarderTorque; these two Iso11992ValueInt objects are built on first request and
 * cached. Nothing is decoded at construction.
 */
package com.gardaria.can.Generic.Iso11992_2;

import com.gardaria.can.Generic.CanData;
import com.gardaria.can.Generic.Iso11992_2.DataTypes.ActiveStatusEnum;
import com.gardaria.can.Generic.Iso11992_2.DataTypes.AutomaticTowedVehicleBrakingStatus;
import com.gardaria.can.Generic.Iso11992_2.DataTypes.EngagedStatusEnum;
import com.gardaria.can.Generic.Iso11992_2.DataTypes.FeatureStatusEnum;
import com.gardaria.can.Generic.Iso11992_2.DataTypes.Iso11992ValueInt;
import com.gardaria.can.Generic.Iso11992_2.DataTypes.OnStatusEnum;
import com.gardaria.can.Generic.Iso11992_2.DataTypes.RequestStatusEnum;
import com.gardaria.can.Generic.Iso11992_2.DataTypes.SignalStatusEnum;
import com.gardaria.can.Generic.Iso11992_2.DataTypes.SufficientStatusEnum;
import com.gardaria.can.Generic.Iso11992_2.DataTypes.VehicleTypeEnum;
import com.gardaria.protocols.Utils.MeasureUnitEnum;
import com.gardaria.protocols.Utils.Utilities;

public class MsgEBS22 extends Msg11992 {
	
	/**
	 * Lazily built holders: null until the matching accessor first runs, after which that accessor
	 * returns the same object for the life of this message.
	 */
	Iso11992ValueInt _als;
	Iso11992ValueInt _rrt;

	/**
	 * Both constructors only forward their source to Msg11992, which supplies the _data array the
	 * accessors index; the array form also passes startIndex through.
	 */
	public MsgEBS22(byte[] data,int startIndex)
	{
		super(data,startIndex);
	}
	
	public MsgEBS22(CanData data)
	{
		super(data);
	}
	
	/**
	 * Byte 0 layout: Abs at 0, RetarderControl at 2, ServiceBrake at 4 and
	 * AutomaticTowedVehicleBrake at 6.
	 */
	public ActiveStatusEnum Abs()
	{
		return ActiveStatusEnum.Value(Utilities.SubByte(_data[0],0,2));
	}
	
	/**
	 * Byte 1 layout: ElectricalSupply at 0, RedWarningSignalRequest at 2, this field at 4 and
	 * ElectricSupplyOfNonBrakingSystems at 6.
	 */
	public SignalStatusEnum AmberWarningSignalRequest()
	{
		return SignalStatusEnum.Value(Utilities.SubByte(_data[1],4,2));
	}
	
	public AutomaticTowedVehicleBrakingStatus AutomaticTowedVehicleBrake()
	{
		return AutomaticTowedVehicleBrakingStatus.Value(Utilities.SubByte(_data[0],6,2));
	}
	
	/**
	 * Built once from _data with arguments 4 and 2, bounds 0 to 128510 and scale 2 in kilograms;
	 * 128510 is 64255 × 2, the same 64255 ceiling ReferenceRetarderTorque uses with scale 1.
	 */
	public Iso11992ValueInt AxleLoadSum()
	{
		if (_als==null)
		{
			_als = new Iso11992ValueInt(_data,4,2,0,128510,2,0,MeasureUnitEnum.Kilogram);
		}
		return _als;
	}
	
	public FeatureStatusEnum BrakingViaElectricControlLineSupport()
	{
		return FeatureStatusEnum.Value(Utilities.SubByte(_data[3],6,2));
	}
	
	public OnStatusEnum ElectricSupplyOfNonBrakingSystems()
	{
		return OnStatusEnum.Value(Utilities.SubByte(_data[1],6,2));
	}
	
	public FeatureStatusEnum ElectricalLoadProportionalFunction()
	{
		return FeatureStatusEnum.Value(Utilities.SubByte(_data[2],2,2));
	}
	
	public SufficientStatusEnum ElectricalSupply()
	{
		return SufficientStatusEnum.Value(Utilities.SubByte(_data[1],0,2));
	}
	
	/**
	 * Overrides Msg11992 so code holding the base type can tell which message layout this instance
	 * decodes.
	 */
	@Override
	public MsgCodesEnum Iso11992MsgType() 
	{
		return MsgCodesEnum.EBS22_FEC4;
	}
	
	/**
	 * Byte 3 layout: this field at 0, SupplyLineBrakingRequest at 2, StopLampsRequest at 4 and
	 * BrakingViaElectricControlLineSupport at 6.
	 */
	public ActiveStatusEnum LoadingRampApproachAssistance()
	{
		return ActiveStatusEnum.Value(Utilities.SubByte(_data[3],0,2));
	}
	
	public SignalStatusEnum RedWarningSignalRequest()
	{
		return SignalStatusEnum.Value(Utilities.SubByte(_data[1],2,2));
	}
	
	/**
	 * Built once from _data with arguments 6 and 2, bounds 0 to 64255 and scale 1 in newton
	 * metres.
	 */
	public Iso11992ValueInt ReferenceRetarderTorque()
	{
		if (_rrt==null)
		{
			_rrt = new Iso11992ValueInt(_data,6,2,0,64255,1,0,MeasureUnitEnum.NewtonMeters);
		}
		return _rrt;
	}
	
	public ActiveStatusEnum RetarderControl()
	{
		return ActiveStatusEnum.Value(Utilities.SubByte(_data[0],2,2));
	}
	
	public ActiveStatusEnum ServiceBrake()
	{
		return ActiveStatusEnum.Value(Utilities.SubByte(_data[0],4,2));
	}
	
	public EngagedStatusEnum SpringBrakeEngaged()
	{
		return EngagedStatusEnum.Value(Utilities.SubByte(_data[2],6,2));
	}
	
	/**
	 * Byte 2 layout: this field at 0, ElectricalLoadProportionalFunction at 2, VehicleType at 4
	 * and SpringBrakeEngaged at 6.
	 */
	public FeatureStatusEnum SpringBrakeInstalled()
	{
		return FeatureStatusEnum.Value(Utilities.SubByte(_data[2],0,2));
	}
	
	public RequestStatusEnum StopLampsRequest()
	{
		return RequestStatusEnum.Value(Utilities.SubByte(_data[3],4,2));
	}
	
	public RequestStatusEnum SupplyLineBrakingRequest()
	{
		return RequestStatusEnum.Value(Utilities.SubByte(_data[3],2,2));
	}
	
	public VehicleTypeEnum VehicleType()
	{
		return VehicleTypeEnum.Value(Utilities.SubByte(_data[2],4,2));
	}
}
