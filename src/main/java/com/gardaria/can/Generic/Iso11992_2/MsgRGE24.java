/*
 * Decodes an axle load calibration record: the wheel position, two axle loads, three calibration
 * status fields packed into byte 5, and a year and month in the last two bytes. The numeric fields
 * and the position object are built once and cached in fields, while the status enums are decoded
 * on each call.
 */
package com.gardaria.can.Generic.Iso11992_2;

import com.gardaria.can.Generic.CanData;
import com.gardaria.can.Generic.Iso11992_2.DataTypes.AxleLoadCalibrationDataStorageEnum;
import com.gardaria.can.Generic.Iso11992_2.DataTypes.AxleLoadCalibrationLevelEnum;
import com.gardaria.can.Generic.Iso11992_2.DataTypes.AxleLoadCalibrationTypeEnum;
import com.gardaria.can.Generic.Iso11992_2.DataTypes.AxleWheelPosition;
import com.gardaria.can.Generic.Iso11992_2.DataTypes.Iso11992ValueInt;
import com.gardaria.protocols.Utils.MeasureUnitEnum;
import com.gardaria.protocols.Utils.Utilities;

public class MsgRGE24 extends Msg11992
{
    public MsgRGE24(CanData data) 
    { 
        super(data);
    }

    public MsgRGE24(byte[] data, int t)
    {
        super(data, t);
    }
    
    @Override
    public MsgCodesEnum Iso11992MsgType() 
    { 
        return MsgCodesEnum.RGE24_8920; 
    }

    AxleWheelPosition _tyrePos;
    public AxleWheelPosition TyreWheelIdentification()
    {
        if (_tyrePos == null)
        {
            // This uses the same position layout as the tyre message, passing all of byte 0 to
            // AxleWheelPosition.
            _tyrePos = new AxleWheelPosition(_data[0]);
        }
        return _tyrePos;
    }
    
    Iso11992ValueInt _altv;
    public Iso11992ValueInt AxleLoadMeasuredByTowedVehicle()
    {
        if (_altv == null)
        {
            // Both loads use the same scaling, whole kilograms from 0 to 64255. They read from
            // indexes 1 and 3 with length 2, so together they fill bytes 1 to 4.
            _altv = new Iso11992ValueInt(_data, 1, 2, 0, 64255, 1, 0, MeasureUnitEnum.Kilogram);
        }
        return _altv;
    }
    
    Iso11992ValueInt _ales;
    public Iso11992ValueInt AxleLoadMeasuredByExternalScale()
    {
        if (_ales == null)
        {
            _ales = new Iso11992ValueInt(_data, 3, 2, 0, 64255, 1, 0, MeasureUnitEnum.Kilogram);
        }
        return _ales;
    }
    
    public AxleLoadCalibrationTypeEnum AxleLoadCalibrationType()
    {
        // The three calibration fields read byte 5 at the starts 2, 0 and 4, in the order their
        // getters appear.
        return AxleLoadCalibrationTypeEnum.Value(Utilities.SubByte(_data[5], 2, 2)); 
    }
    
    public AxleLoadCalibrationLevelEnum AxleLoadCalibrationLevel()
    {
        return AxleLoadCalibrationLevelEnum.Value(Utilities.SubByte(_data[5], 0, 2)); 
    }
    
    public AxleLoadCalibrationDataStorageEnum AxleLoadCalibrationStorage()
    {
        return AxleLoadCalibrationDataStorageEnum.Value(Utilities.SubByte(_data[5], 4, 2)); 
    }
    
    Iso11992ValueInt _y;
    public Iso11992ValueInt Year()
    {
        if (_y == null)
        {
            // A one-byte year with offset 1985: raw 0 is 1985 and raw 250 is 2235, the upper
            // limit.
            _y = new Iso11992ValueInt(_data, 6, 1, 1985,  2235, 1, 1985, MeasureUnitEnum.None);
        }
        return _y;
    }
    
    Iso11992ValueInt _m;
    public Iso11992ValueInt Month()
    {
        if (_m == null)
        {
            // Month has a lower limit of 1 but an offset of 0, so raw 1 is the first month and a
            // raw 0 lies outside the 1 to 12 limits.
            _m = new Iso11992ValueInt(_data, 7, 1, 1,  12 , 1, 0, MeasureUnitEnum.None);
        }
        return _m;
    }
}
