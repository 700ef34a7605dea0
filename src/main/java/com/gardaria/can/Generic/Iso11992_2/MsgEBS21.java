/*
 * Decodes one EBS21 payload. Byte 0 holds four 2-bit status fields and byte 1 three more at bits
 * 0, 2 and 4. Bytes 2-3 hold the wheel-based speed, byte 4 the retarder torque, bytes 5-6 the
 * main-axle wheel speed difference and byte 7 the lateral acceleration. Numeric accessors build
 * and cache an Iso11992ValueInt or Iso11992ValueDouble over _data on first call; status accessors
 * decode with Utilities.SubByte every time.
 */
package com.gardaria.can.Generic.Iso11992_2;

import com.gardaria.can.Generic.CanData;
import com.gardaria.can.Generic.Iso11992_2.DataTypes.ActiveStatusEnum;
import com.gardaria.can.Generic.Iso11992_2.DataTypes.AutomaticTowedVehicleBrakingStatus;
import com.gardaria.can.Generic.Iso11992_2.DataTypes.EnabledStatusEnum;
import com.gardaria.can.Generic.Iso11992_2.DataTypes.Iso11992ValueDouble;
import com.gardaria.can.Generic.Iso11992_2.DataTypes.Iso11992ValueInt;
import com.gardaria.protocols.Utils.MeasureUnitEnum;
import com.gardaria.protocols.Utils.Utilities;

public class MsgEBS21 extends Msg11992 {
    static final double LATERAL_ACC_CONV = 0.1;

    /**
     * Each is null until first use and is then returned unchanged on every call.
     */
    Iso11992ValueInt _rd;
    Iso11992ValueDouble _wbvs;
    Iso11992ValueDouble _wbsdif;
    Iso11992ValueDouble _accLat;

    public Iso11992ValueInt RetarderTorquePerc(){
        if(_rd==null)_rd = new Iso11992ValueInt(_data,4,1,-125,125,1,-125, MeasureUnitEnum.Percent);
        return _rd;
    }

    public Iso11992ValueDouble WheelBasedVehicleSpeed(){
        if (_wbvs==null)_wbvs = new Iso11992ValueDouble(_data,2,2,0,250,MsgEBS12.WHEEL_SPEED_CONV,0, MeasureUnitEnum.KilometerPerHour);
        return _wbvs;
    }

    public Iso11992ValueDouble WheelSpeedDifferenceMainAxle(){
        // Signed counterpart of the speed field: range -125 to 125 km/h, -125 as the offset
        // argument, and MsgEBS12's 1/256 factor.
        if (_wbsdif==null)_wbsdif = new Iso11992ValueDouble(_data,5,2,-125,125,MsgEBS12.WHEEL_SPEED_CONV,-125, MeasureUnitEnum.KilometerPerHour);
        return _wbsdif;
    }

    public Iso11992ValueDouble LateralAcceleration(){
        // Limits of -12.5 to 12.5 m/s², with factor 0.1 and -12.5 as the offset argument.
        if (_accLat==null)_accLat = new Iso11992ValueDouble(_data,7,1,-12.5,12.5,LATERAL_ACC_CONV,-12.5, MeasureUnitEnum.MeterOnSquareSecond);
        return _accLat;
    }

    public ActiveStatusEnum AbsActive(){
        return ActiveStatusEnum.Value(Utilities.SubByte(_data[0],0,2));
    }

    public ActiveStatusEnum RetarderControlActive(){
        return ActiveStatusEnum.Value(Utilities.SubByte(_data[0],2,2));
    }

    public ActiveStatusEnum ServiceBrakeActive(){
        return ActiveStatusEnum.Value(Utilities.SubByte(_data[0],4,2));
    }

    public AutomaticTowedVehicleBrakingStatus AutomaticTowedVehicleBrakeActive(){
        return AutomaticTowedVehicleBrakingStatus.Value(Utilities.SubByte(_data[0],6,2));
    }

    public ActiveStatusEnum VdcActive(){
        return ActiveStatusEnum.Value(Utilities.SubByte(_data[1],0,2));
    }

    public EnabledStatusEnum SupportOfAxleWiseBrakeForceDistribution(){
        return EnabledStatusEnum.Value(Utilities.SubByte(_data[1],2,2));
    }

    public ActiveStatusEnum Immobilizer(){
        return ActiveStatusEnum.Value(Utilities.SubByte(_data[1],4,2));
    }

    /**
     * Identifies this payload as EBS21_0300, whose FullCode(vae) pairs vae with GetPrec(vae) as
     * the second address.
     */
    public MsgCodesEnum Iso11992MsgType(){
        return MsgCodesEnum.EBS21_0300;
    };

    public MsgEBS21(CanData cd){
        super(cd);
    }

    public MsgEBS21(byte[] data, int offset){
        super(data,offset);
    }
}
