/*
 * Decodes one EBS11 payload. Bytes 0 and 1 each hold four 2-bit status fields read with
 * Utilities.SubByte. Bytes 2-3 hold the service brake demand, byte 4 the park brake demand, byte 5
 * the retarder demand, and bytes 6 and 7 the relative brake demands FL and RR. Status accessors
 * decode on every call, while the numeric ones build an Iso11992ValueInt or Iso11992ValueDouble
 * over _data on first call and cache it.
 */
package com.gardaria.can.Generic.Iso11992_2;

import com.gardaria.can.Generic.CanData;
import com.gardaria.can.Generic.Iso11992_2.DataTypes.ActiveStatusEnum;
import com.gardaria.can.Generic.Iso11992_2.DataTypes.Iso11992ValueDouble;
import com.gardaria.can.Generic.Iso11992_2.DataTypes.Iso11992ValueInt;
import com.gardaria.can.Generic.Iso11992_2.DataTypes.OnStatusEnum;
import com.gardaria.can.Generic.Iso11992_2.DataTypes.VehicleTypeEnum;
import com.gardaria.protocols.Utils.MeasureUnitEnum;
import com.gardaria.protocols.Utils.Utilities;

public class MsgEBS11 extends Msg11992 {
    static final double SERVICE_BRAKE_DEMAND_PRESSURE_CONV = 0.01953125;
    static final double PARK_BRAKE_DEMAND_CONV = 0.4;

    /**
     * Each stays null until its accessor first runs; every later call returns the same cached
     * wrapper.
     */
    Iso11992ValueInt _rd;
    Iso11992ValueDouble _pbd;
    Iso11992ValueDouble _sbd;
    Iso11992ValueDouble _rbdFL;
    Iso11992ValueDouble _rbdRR;


    public ActiveStatusEnum Abs(){
        return ActiveStatusEnum.Value(Utilities.SubByte(_data[0],0,2));
    }

    public ActiveStatusEnum RetarderControl(){
        return ActiveStatusEnum.Value(Utilities.SubByte(_data[0],2,2));
    }

    public ActiveStatusEnum AsrBrakeControl(){
        return ActiveStatusEnum.Value(Utilities.SubByte(_data[0],4,2));
    }
    public ActiveStatusEnum AsrEngineControl(){
        return ActiveStatusEnum.Value(Utilities.SubByte(_data[0],6,2));
    }
    public Iso11992ValueInt RetarderDemand(){
        if(_rd==null)_rd = new Iso11992ValueInt(_data,5,1,-125,125,1,-125, MeasureUnitEnum.Percent);
        return _rd;
    }

    public OnStatusEnum BrakeLightSwitch(){
        return OnStatusEnum.Value(Utilities.SubByte(_data[1],0,2));
    }

    public VehicleTypeEnum VehicleType(){
        return VehicleTypeEnum.Value(Utilities.SubByte(_data[1],2,2));
    }

    public ActiveStatusEnum ParkingBrake(){
        return ActiveStatusEnum.Value(Utilities.SubByte(_data[1],6,2));
    }

    public Iso11992ValueDouble ParkBrakeDemand(){
        if(_pbd==null)_pbd = new Iso11992ValueDouble(_data,4,1,0,100,PARK_BRAKE_DEMAND_CONV,0, MeasureUnitEnum.Percent);
        return _pbd;
    }

    public Iso11992ValueDouble ServiceBrakeDemand(){
        if(_sbd==null)_sbd = new Iso11992ValueDouble(_data,2,2,0,1255,SERVICE_BRAKE_DEMAND_PRESSURE_CONV,0, MeasureUnitEnum.KiloPascal);
        return _sbd;
    }

    public Iso11992ValueDouble RelativeBreakDemandFL(){
        // Reuses PARK_BRAKE_DEMAND_CONV and the 0-100 percent range, as does
        // RelativeBreakDemandRR.
        if(_rbdFL==null)_rbdFL = new Iso11992ValueDouble(_data,6,1,0,100,PARK_BRAKE_DEMAND_CONV,0, MeasureUnitEnum.Percent);
        return _rbdFL;
    }

    public Iso11992ValueDouble RelativeBreakDemandRR(){
        if(_rbdRR==null)_rbdRR= new Iso11992ValueDouble(_data,7,1,0,100,PARK_BRAKE_DEMAND_CONV,0, MeasureUnitEnum.Percent);
        return _rbdRR;
    }

    /**
     * Bits 4-5 of byte 1, between VehicleType and ParkingBrake.
     */
    public ActiveStatusEnum Vdc(){
        return ActiveStatusEnum.Value(Utilities.SubByte(_data[1],4,2));
    }

    /**
     * Ties this payload to EBS11_0200, whose FullCode and CheckCode handle the identifier.
     */
    public MsgCodesEnum Iso11992MsgType(){
        return MsgCodesEnum.EBS11_0200;
    }

    public MsgEBS11(CanData cd){
        super(cd);
    }

    public MsgEBS11(byte[] data, int offset){
        super(data,offset);
    }
}
