/*
 * Decodes one EBS12 payload into status enums and two scaled values, following the layout in the
 * class comment. Status accessors run Utilities.SubByte on each call, while RoadCurvature and
 * WheelBasedVehicleSpeed build an Iso11992ValueDouble over _data once and cache it.
 */
package com.gardaria.can.Generic.Iso11992_2;

import com.gardaria.can.Generic.CanData;
import com.gardaria.can.Generic.Iso11992_2.DataTypes.ActiveStatusEnum;
import com.gardaria.can.Generic.Iso11992_2.DataTypes.EnabledStatusEnum;
import com.gardaria.can.Generic.Iso11992_2.DataTypes.EngagedStatusEnum;
import com.gardaria.can.Generic.Iso11992_2.DataTypes.FeatureStatusEnum;
import com.gardaria.can.Generic.Iso11992_2.DataTypes.Iso11992ValueDouble;
import com.gardaria.can.Generic.Iso11992_2.DataTypes.OnStatusEnum;
import com.gardaria.can.Generic.Iso11992_2.DataTypes.RequestAcknowledgedStatusEnum;
import com.gardaria.can.Generic.Iso11992_2.DataTypes.TwoElectricalBrakesEnum;
import com.gardaria.protocols.Utils.MeasureUnitEnum;
import com.gardaria.protocols.Utils.Utilities;

/**
 * Payload layout: bytes 0 and 1 hold four 2-bit status fields each. Byte 2 holds four more: bit 0
 * two-circuit demand, bit 2 ABS off-road, bit 4 pneumatic line, bit 6 load-proportional function.
 * Byte 3 bits 0-1 hold neutral gear, bytes 4-5 road curvature, bytes 6-7 wheel speed.
 */
public class MsgEBS12 extends Msg11992 {
    /**
     * Double literals keep this a real division, since 1/256 in int arithmetic would be 0.
     * MsgEBS21 reuses this constant through package access.
     */
    static final double WHEEL_SPEED_CONV = 1D/256D;
    static final double ROAD_CURVATURE_CONV = 1D/128D;
    /**
     * Both stay null until their accessor first runs and are then reused.
     */
    Iso11992ValueDouble _rc;
    Iso11992ValueDouble _wbvs;

    public ActiveStatusEnum VehicleRetarderControl(){
        return ActiveStatusEnum.Value(Utilities.SubByte(_data[0],0,2));
    }
    public EnabledStatusEnum RopSystem(){
        return EnabledStatusEnum.Value(Utilities.SubByte(_data[0],2,2));
    }
    public EnabledStatusEnum YcSystem(){
        return EnabledStatusEnum.Value(Utilities.SubByte(_data[0],4,2));
    }
    public RequestAcknowledgedStatusEnum SoftwareUpdateAck(){
        return RequestAcknowledgedStatusEnum.Value(Utilities.SubByte(_data[0],6,2));
    }

    public EnabledStatusEnum TrailerRopSystem(){
        return EnabledStatusEnum.Value(Utilities.SubByte(_data[1],0,2));
    }
    public EnabledStatusEnum TrailerYcSystem(){
        return EnabledStatusEnum.Value(Utilities.SubByte(_data[1],2,2));
    }
    public EngagedStatusEnum ReverseGear(){
        return EngagedStatusEnum.Value(Utilities.SubByte(_data[1],4,2));
    }
    public ActiveStatusEnum EmergencyBreaking(){
        return ActiveStatusEnum.Value(Utilities.SubByte(_data[1],6,2));
    }

    /**
     * Each byte 2 accessor takes a different bit pair, and they appear here in bit order 0, 6, 4,
     * 2.
     */
    public TwoElectricalBrakesEnum TwoElectricalCircuitsBrakeDemand(){
        return TwoElectricalBrakesEnum.Value(Utilities.SubByte(_data[2],0,2));
    }
    public FeatureStatusEnum LoadProportionalFunctionInstallation(){
        return FeatureStatusEnum.Value(Utilities.SubByte(_data[2],6,2));
    }
    public FeatureStatusEnum PneumaticControlLine(){
        return FeatureStatusEnum.Value(Utilities.SubByte(_data[2],4,2));
    }
    public OnStatusEnum AbsOffRoadRequest(){
        return OnStatusEnum.Value(Utilities.SubByte(_data[2],2,2));
    }

    public Iso11992ValueDouble WheelBasedVehicleSpeed(){
        // Reads bytes 6-7 within 0 to 250 km/h; MsgEBS21 reads the same quantity from bytes 2-3
        // with the same factor.
        if (_wbvs==null)_wbvs = new Iso11992ValueDouble(_data,6,2,0,250,WHEEL_SPEED_CONV,0, MeasureUnitEnum.KilometerPerHour);
        return _wbvs;
    }

    public EngagedStatusEnum NeutralGear(){
        return  EngagedStatusEnum.Value(Utilities.SubByte(_data[3],0,2));
    }

    public Iso11992ValueDouble RoadCurvature(){
        // Signed range of -250 to 250 per kilometre, with -250 passed where the zero-based fields
        // pass 0.
        if(_rc==null)_rc = new Iso11992ValueDouble(_data,4,2,-250,250,ROAD_CURVATURE_CONV,-250, MeasureUnitEnum.OneOnKilometer);
        return _rc;
    }

    /**
     * Identifies this payload as EBS12_FEC9, whose default FullCode puts Tractor in byte 0.
     */
    public MsgCodesEnum Iso11992MsgType(){
        return MsgCodesEnum.EBS12_FEC9;
    };

    public MsgEBS12(CanData cd){
        super(cd);
    }

    public MsgEBS12(byte[] data, int offset){
        super(data,offset);
    }


}
