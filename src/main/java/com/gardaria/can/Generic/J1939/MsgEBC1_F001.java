/*
 * Reads ABS state, brake pedal status and brake pedal position from frames matching the EBC1_F001
 * code. GetReadings filters readings by short identifier. The two states are 2-bit fields of byte
 * 0 mapped through their enums, and the position is a percentage wrapper over one byte, built on
 * first call and cached.
 */
package com.gardaria.can.Generic.J1939;

import com.gardaria.can.Generic.CanData;
import com.gardaria.can.Generic.CanReadings;
import com.gardaria.can.Generic.Iso11992_2.DataTypes.Iso11992ValueDouble;
import com.gardaria.can.Generic.J1939.DataTypes.AbsStatusEnum;
import com.gardaria.can.Generic.J1939.DataTypes.PressedStatusEnum;
import com.gardaria.protocols.Utils.MeasureUnitEnum;
import com.gardaria.protocols.Utils.Utilities;

import java.util.ArrayList;
import java.util.List;

public class MsgEBC1_F001 extends MsgJ1939 {
    /**
     * Cached brake pedal position wrapper, null until first requested.
     */
    Iso11992ValueDouble _bpp;

    public MsgEBC1_F001(CanData data) {
        super(data);
    }

    public MsgEBC1_F001(byte[] data, int offS)
    {
        super(data, offS);
    }

    public static List<MsgEBC1_F001> GetReadings(CanReadings readings)
    {
        ArrayList<MsgEBC1_F001> rx = new ArrayList<MsgEBC1_F001>(5);
        for (int i = 0; i < readings.Readings().length; i++)
        {
            if (MsgCodesJ1939Enum.CheckCode(J1939MsgType(), readings.Readings()[i].IdShort()))
                rx.add(new MsgEBC1_F001(readings.Readings()[i]));
        }
        return rx;
    }

    public static MsgCodesJ1939Enum J1939MsgType()
    {
        return MsgCodesJ1939Enum.EBC1_F001;
    }

    public AbsStatusEnum AbsStatus()
    {
        // ABS state sits at bits 4-5 and pedal status at bits 6-7 of the same byte 0.
        return AbsStatusEnum.Value( Utilities.SubByte(_data[0], 4, 2) );
    }

    public Iso11992ValueDouble BrakePedalPosition()
    {
        if (_bpp == null)
            _bpp = new Iso11992ValueDouble(_data, 1, 1, 0, 100, 0.4, 0, MeasureUnitEnum.Percent);
        return _bpp;
    }

    public PressedStatusEnum BrakePedalStatus()
    {
        return PressedStatusEnum.Value( Utilities.SubByte(_data[0], 6, 2) );
    }
}
