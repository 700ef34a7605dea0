/*
 * Decodes engine coolant temperature and engine oil temperature from a J1939 frame of type
 * ET1_FEEE. Each value object is created on its first getter call and cached in its field, so
 * repeated calls return the same instance over the same _data. GetReadings scans a batch of
 * readings and wraps every frame whose short id matches this type.
 */
package com.gardaria.can.Generic.J1939;

import com.gardaria.can.Generic.CanData;
import com.gardaria.can.Generic.CanReadings;
import com.gardaria.can.Generic.Iso11992_2.DataTypes.Iso11992ValueDouble;
import com.gardaria.can.Generic.Iso11992_2.DataTypes.Iso11992ValueInt;
import com.gardaria.protocols.Utils.MeasureUnitEnum;

import java.util.ArrayList;
import java.util.List;

public class MsgET1_FEEE extends MsgJ1939
{
    Iso11992ValueInt _ect;

    /// <summary>
    /// Engine Coolant Temperature
    /// Range: -40.0-210 degC
    /// Resolution: 1 degC/bit, -40 degC offset
    /// </summary>
    public Iso11992ValueInt EngineCoolantTemperature()
    {
        if (_ect == null)
        {
            // Byte 0 alone, with a -40 offset: raw 100 gives 100 × 1 − 40 = 60 °C, and raw 0 gives
            // the −40 °C floor.
            _ect = new Iso11992ValueInt(_data, 0, 1, -40, 210, 1, -40,MeasureUnitEnum.CelsiusDegree);
        }

        return _ect;
    }

    Iso11992ValueDouble _eot;

    /// <summary>
    /// Engine Oil Temperature
    /// Range: -273-1700 degC
    /// Resolution: 0.03125 degC/bit, -273 degC offset
    /// </summary>
    public Iso11992ValueDouble EngineOilTemperature()
    {
        if (_eot == null)
        {
            // Two bytes starting at byte 2, at 1/32 °C per bit: raw 9616 gives 9616 × 0.03125 −
            // 273 = 27.5 °C.
            _eot = new Iso11992ValueDouble(_data, 2, 2, -273, 1700, 0.03125, -273,MeasureUnitEnum.CelsiusDegree);
        }

        return _eot;
    }

    //***************************************************************************************************
    public static List<MsgET1_FEEE> GetReadings(CanReadings readings)
    {

        List<MsgET1_FEEE> eofMsgs = new ArrayList<>(5);

        for (int i=0;i<readings.Readings().length ;i++ )
        {
            if (MsgCodesJ1939Enum.CheckCode(J1939MsgType(), readings.Readings()[i].IdShort()))
            {
                MsgET1_FEEE msgbal = new MsgET1_FEEE(readings.Readings()[i]);
                eofMsgs.add(msgbal);
            }
        }

        return eofMsgs;
    }

    public static MsgCodesJ1939Enum J1939MsgType()
    {
        return MsgCodesJ1939Enum.ET1_FEEE;
    }


    //**********************************************************
    public MsgET1_FEEE(byte[] readBytes,int index)
    {
        super(readBytes,index);
    }

    public MsgET1_FEEE(CanData canMsg)
    {
        super(canMsg);
    }

}
