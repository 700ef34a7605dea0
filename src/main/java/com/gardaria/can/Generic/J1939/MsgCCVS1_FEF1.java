/*
 * Decodes wheel speed, brake, clutch, parking brake and cruise control signals from frames
 * matching the CCVS1_FEF1 code. GetReadings selects matching frames from a batch. The switch
 * getters compare 2-bit fields of byte 0 with 1, the cruise state maps a 3-bit field through its
 * enum, and the speed is a two-byte wrapper cached on first use.
 */
package com.gardaria.can.Generic.J1939;

import com.gardaria.can.Generic.CanData;
import com.gardaria.can.Generic.CanReadings;
import com.gardaria.can.Generic.Iso11992_2.DataTypes.Iso11992ValueDouble;
import com.gardaria.can.Generic.J1939.DataTypes.CruiseControlStatusEnum;
import com.gardaria.protocols.Utils.MeasureUnitEnum;
import com.gardaria.protocols.Utils.Utilities;

import java.util.ArrayList;
import java.util.List;

/**
 * All switch and cruise flags are 2-bit fields in byte 0. A flag is true only for raw value 1, so
 * 0, 2 and 3 read as false. The cruise control state is the 3-bit field at bits 5-7 of byte 6.
 */
public class MsgCCVS1_FEF1 extends MsgJ1939 {
    /**
     * Cached wheel speed wrapper, null until WheelBasedSpeed first runs.
     */
    Iso11992ValueDouble _spd;

    public MsgCCVS1_FEF1(CanData data) {
        super(data);
    }

    public MsgCCVS1_FEF1(byte[] data, int offS)
    {
        super(data, offS);
    }

    public static List<MsgCCVS1_FEF1> GetReadings(CanReadings readings)
    {
        // Starts with room for 20 entries but grows as needed; a batch with no match yields an
        // empty list.
        ArrayList<MsgCCVS1_FEF1> rx = new ArrayList<MsgCCVS1_FEF1>(20);
        for (int i = 0; i < readings.Readings().length; i++)
        {
            if (MsgCodesJ1939Enum.CheckCode(J1939MsgType(), readings.Readings()[i].IdShort()))
                rx.add(new MsgCCVS1_FEF1(readings.Readings()[i]));
        }
        return rx;
    }

    public static MsgCodesJ1939Enum J1939MsgType()
    {
        return MsgCodesJ1939Enum.CCVS1_FEF1;
    }

    public boolean BrakeSwitch()
    {
        // Byte 0 holds four 2-bit fields: cruise active at bits 0-1, parking brake at 2-3, brake
        // at 4-5 and clutch at 6-7.
        return Utilities.SubByte(_data[0], 4, 2) == 1;
    }

    public boolean ClutchSwitch()
    {
        return Utilities.SubByte(_data[0], 6, 2) == 1;
    }

    public boolean CruiseControlActive()
    {
        return Utilities.SubByte(_data[0], 0, 2) == 1;
    }

    public CruiseControlStatusEnum CruiseControlStatus()
    {
        // The 3-bit field gives raw values 0 to 7, each passed to CruiseControlStatusEnum.Value.
        return CruiseControlStatusEnum.Value(Utilities.SubByte(_data[6], 5, 3));
    }

    public boolean ParkingBrakeSwitch()
    {
        return Utilities.SubByte(_data[0], 2, 2) == 1;
    }

    public Iso11992ValueDouble WheelBasedSpeed()
    {
        // Spans two bytes from index 1 with a factor of 1.0 / 256.0, which is 0.00390625.
        if (_spd == null)
            _spd = new Iso11992ValueDouble(_data, 1, 2, 0, 0xFB, 1.0 / 256.0, 0.0d, MeasureUnitEnum.KilometerPerHour);
        return _spd;
    }
}
