/*
 * Reads the fields of one message type from its data bytes, with each getter decoding its own part
 * of the array inherited from Msg11992 when it is called. Two-bit status fields go through
 * Utilities.SubByte and the matching enum's Value method on every call. The two body level
 * readings are wrapped once in Iso11992ValueInt and cached in fields. The getters share only the
 * data array, so they can be called in any order once a constructor has run.
 */
package com.gardaria.can.Generic.Iso11992_2;

import com.gardaria.can.Generic.CanData;
import com.gardaria.can.Generic.Iso11992_2.DataTypes.ActiveStatusEnum;
import com.gardaria.can.Generic.Iso11992_2.DataTypes.EnabledStatusEnum;
import com.gardaria.can.Generic.Iso11992_2.DataTypes.ExecutionStatusEnum;
import com.gardaria.can.Generic.Iso11992_2.DataTypes.ExtendedRideHeightAndRampLevelStorageEnum;
import com.gardaria.can.Generic.Iso11992_2.DataTypes.Iso11992ValueInt;
import com.gardaria.can.Generic.Iso11992_2.DataTypes.LevelDownUpEnum;
import com.gardaria.can.Generic.Iso11992_2.DataTypes.LevelEnum;
import com.gardaria.can.Generic.Iso11992_2.DataTypes.LevelStoredStatus;
import com.gardaria.can.Generic.Iso11992_2.DataTypes.LockStatusEnum;
import com.gardaria.can.Generic.Iso11992_2.DataTypes.RampLevelEnum;
import com.gardaria.can.Generic.Iso11992_2.DataTypes.RequestAcceptedStatusEnum;
import com.gardaria.can.Generic.Iso11992_2.DataTypes.RideHeightStatusEnum;
import com.gardaria.protocols.Utils.MeasureUnitEnum;
import com.gardaria.protocols.Utils.Utilities;

public class MsgRGE21 extends Msg11992
{
    public MsgRGE21(CanData data) 
    { 
        super(data);
    }

    public MsgRGE21(byte[] data, int t)
    {
        super(data, t);
    }
    
    @Override
    public MsgCodesEnum Iso11992MsgType() 
    { 
        // The code is fixed per class, so callers can use it to tell this reader apart from the
        // other Msg11992 subclasses.
        return MsgCodesEnum.RGE21_E520; 
    }
   
    public EnabledStatusEnum LevelControlStatus()
    {
        // Byte 0 is shared by four getters, which pass SubByte the starts 0, 2, 4 and 6, each with
        // the same width argument 2. Changing one start can make two getters read overlapping
        // bits.
        return EnabledStatusEnum.Value(Utilities.SubByte(_data[0], 2, 2)); 
    }
    
    public ExecutionStatusEnum RideHeightLevel()
    {
        return ExecutionStatusEnum.Value(Utilities.SubByte(_data[0], 0, 2)); 
    }
    
    public LevelEnum RampLevelPosition()
    {
        return LevelEnum.Value(Utilities.SubByte(_data[0], 6, 2)); 
    }
    
    public ActiveStatusEnum TractionHelp()
    {
        return ActiveStatusEnum.Value(Utilities.SubByte(_data[0], 4, 2)); 
    }
    
    public LevelDownUpEnum LiftAxle1Position()
    {
        // Both lift axle getters return the same enum type, decoded from the neighbouring starts 0
        // and 2 of byte 1.
        return LevelDownUpEnum.Value(Utilities.SubByte(_data[1], 0, 2)); 
    }
    
    public LevelDownUpEnum LiftAxle2Position()
    {
        return LevelDownUpEnum.Value(Utilities.SubByte(_data[1], 2, 2)); 
    }
    
    public LockStatusEnum SteeringAxleLocking()
    {
        return LockStatusEnum.Value(Utilities.SubByte(_data[1], 4, 2)); 
    }
    
    public LevelStoredStatus RampLevelStorage()
    {
        return LevelStoredStatus.Value(Utilities.SubByte(_data[2], 2, 2)); 
    }
    
    public ActiveStatusEnum LevelChangeFrontAxle()
    {
        return ActiveStatusEnum.Value(Utilities.SubByte(_data[2], 4, 2)); 
    }
    
    public ActiveStatusEnum LevelChangeRearAxle()
    {
        return ActiveStatusEnum.Value(Utilities.SubByte(_data[2], 6, 2)); 
    }
    
    public RideHeightStatusEnum RideHeightStorage()
    {
        // Byte 2 is split the same way as byte 0, with the starts 0, 2, 4 and 6 spread over four
        // getters.
        return RideHeightStatusEnum.Value(Utilities.SubByte(_data[2], 0, 2)); 
    }
    
    Iso11992ValueInt _nvblf;
    public Iso11992ValueInt NominalVehicleBodyLevelFrontAxle()
    {
        // The object is built on the first call and kept in _nvblf, so later calls return it
        // without constructing a new wrapper.
        if (_nvblf == null)
        {
            // Index 4 with length 2 places this reading after the four status bytes. With factor 1
            // and offset 0, the limits 0 to 64255 are whole millimetres.
            _nvblf = new Iso11992ValueInt(_data, 4, 2, 0, 64255, 1, 0, MeasureUnitEnum.Millimeter);
        }
        return _nvblf;
    }
    
    Iso11992ValueInt _nvblr;
    public Iso11992ValueInt NominalVehicleBodyLevelRearAxle()
    {
        if (_nvblr == null)
        {
            // The scaling is the same as for the front axle, read from index 6 with length 2, so
            // the field ends at index 7.
            _nvblr = new Iso11992ValueInt(_data, 6, 2, 0, 64255, 1, 0, MeasureUnitEnum.Millimeter);
        }
        return _nvblr;
    }
    
    public RequestAcceptedStatusEnum StopLevelChangeAcknowledge()
    {
        // Byte 3 is decoded by the last four getters, at the starts 0, 2, 4 and 6.
        return RequestAcceptedStatusEnum.Value(Utilities.SubByte(_data[3], 0, 2)); 
    }
    
    public LevelEnum NormalLevel()
    {
        return LevelEnum.Value(Utilities.SubByte(_data[3], 2, 2)); 
    }
    
    public RampLevelEnum RampLevel()
    {
        return RampLevelEnum.Value(Utilities.SubByte(_data[3], 4, 2)); 
    }
    
    public ExtendedRideHeightAndRampLevelStorageEnum ExtendedRideHeightAndRampLevelStorage()
    {
        return ExtendedRideHeightAndRampLevelStorageEnum.Value(Utilities.SubByte(_data[3], 6, 2)); 
    }

}
