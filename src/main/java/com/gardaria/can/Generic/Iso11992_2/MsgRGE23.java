/*
 * Decodes one tyre reading: a wheel position from byte 0, temperature and air leakage from bytes 1
 * to 4, two status fields from byte 5, and a raw index and content pair in bytes 6 and 7. The
 * scaled values and the position object are created on first request and cached, while the enum
 * and byte getters read the array on every call.
 */
package com.gardaria.can.Generic.Iso11992_2;

import com.gardaria.can.Generic.CanData;
import com.gardaria.can.Generic.Iso11992_2.DataTypes.AxleWheelPosition;
import com.gardaria.can.Generic.Iso11992_2.DataTypes.Iso11992ValueDouble;
import com.gardaria.can.Generic.Iso11992_2.DataTypes.SufficientStatusEnum;
import com.gardaria.can.Generic.Iso11992_2.DataTypes.TyrePressureStatusEnum;
import com.gardaria.protocols.Utils.MeasureUnitEnum;
import com.gardaria.protocols.Utils.Utilities;

public class MsgRGE23 extends Msg11992
{
    public MsgRGE23(CanData data) 
    { 
        super(data);
    }

    public MsgRGE23(byte[] data, int t)
    {
        super(data, t);
    }
    
    @Override
    public MsgCodesEnum Iso11992MsgType() 
    { 
        return MsgCodesEnum.RGE23_FE5E; 
    }
    
    public TyrePressureStatusEnum TyrePressureThresholdDetection()
    {
        // The pressure field passes width 3 from start 0, and the power supply field begins at
        // start 3, so widening the first field would overlap the second.
        return TyrePressureStatusEnum.Value(Utilities.SubByte(_data[5], 0, 3)); 
    }

    public SufficientStatusEnum TyreModulePowerSupply()
    {
        return SufficientStatusEnum.Value(Utilities.SubByte(_data[5], 3, 2)); 
    }

    AxleWheelPosition _tyrePos;
    /**
     * The whole of byte 0 is passed; the two status getters above decode byte 5.
     */
    public AxleWheelPosition TyreWheelIdentification()
    {
        if (_tyrePos == null)
        {
            // The object is cached after the first call, so repeated lookups share one
            // AxleWheelPosition.
            _tyrePos = new AxleWheelPosition(_data[0]);
        }
        return _tyrePos;
    }
    
    Iso11992ValueDouble _tt;
    public Iso11992ValueDouble TyreTemperature()
    {
        if (_tt == null)
        {
            // The step is 0.03125 with offset -273. The raw maximum 64255 × 0.03125 = 2007.97,
            // minus 273, gives the 1735 limit, and raw 8736 reads as 0 °C.
            _tt = new Iso11992ValueDouble(_data, 1, 2, -273,  1735 , 0.03125, -273, MeasureUnitEnum.CelsiusDegree);
        }
        return _tt;
    }
    
    Iso11992ValueDouble _ald;
    public Iso11992ValueDouble AirLeakageDetection()
    {
        if (_ald == null)
        {
            // With step 0.1, the raw maximum 64255 gives the 6425.5 Pa/s limit.
            _ald = new Iso11992ValueDouble(_data, 3, 2, 0,  6425.5 , 0.1, 0, MeasureUnitEnum.PascalPerSecond);
        }
        return _ald;
    }
    
    public byte IdentificationDataIndex()
    {
        // The byte is returned as a signed Java byte, so contents 0x80 to 0xFF come back negative.
        // Callers that need 0 to 255 must mask with 0xFF.
        return _data[6]; 
    }

    public byte IdentificationDataContent()
    {
        return _data[7]; 
    }
}
