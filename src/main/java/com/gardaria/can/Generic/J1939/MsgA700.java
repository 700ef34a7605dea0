/*
 * Decodes frames whose short identifier equals the A700 code into air conditioning state, fuel
 * level and passenger door states. GetReadings picks matching frames from a batch of readings and
 * wraps each one. The getters then read bit fields, or a lazily built scaled value, from the
 * inherited _data payload.
 */
package com.gardaria.can.Generic.J1939;

import com.gardaria.can.Generic.CanData;
import com.gardaria.can.Generic.CanReadings;
import com.gardaria.can.Generic.Iso11992_2.DataTypes.Iso11992ValueDouble;
import com.gardaria.can.Generic.Iso11992_2.DataTypes.OnStatusEnum;
import com.gardaria.can.Generic.J1939.DataTypes.DoorStatusEnum;
import com.gardaria.protocols.Utils.MeasureUnitEnum;
import com.gardaria.protocols.Utils.Utilities;

import java.util.ArrayList;
import java.util.List;

public class MsgA700 extends MsgJ1939 {
    /**
     * Cached fuel level wrapper, null until FuelLevel first runs.
     */
    Iso11992ValueDouble _fl;

    public MsgA700(CanData data) {
        super(data);
    }

    public MsgA700(byte[] data, int offS)
    {
        super(data, offS);
    }

    public static List<MsgA700> GetReadings(CanReadings readings)
    {
        // The capacity of 5 is only an initial size; the list grows as needed and is empty when
        // nothing matches.
        ArrayList<MsgA700> rx = new ArrayList<MsgA700>(5);
        for (int i = 0; i < readings.Readings().length; i++)
        {
            // Only frames whose IdShort equals the A700 code are kept, in their original order.
            if (MsgCodesJ1939Enum.CheckCode(J1939MsgType(), readings.Readings()[i].IdShort()))
                rx.add(new MsgA700(readings.Readings()[i]));
        }
        return rx;
    }

    public static MsgCodesJ1939Enum J1939MsgType()
    {
        return MsgCodesJ1939Enum.A700;
    }

    public OnStatusEnum AirConditionStatus()
    {
        // Two-bit field at bits 6-7 of byte 1, mapped through OnStatusEnum.
        return OnStatusEnum.Value( Utilities.SubByte(_data[1], 6, 2) );
    }

    public Iso11992ValueDouble FuelLevel()
    {
        // Built once and then reused, so later calls return the same object; its second argument,
        // 7, is the byte index that FuelSensorDisconnected tests.
        if (_fl == null)
            _fl = new Iso11992ValueDouble(_data, 7, 1, 0, 100, 0.4, 0, MeasureUnitEnum.Percent);
        return _fl;
    }

    public boolean FuelSensorDisconnected()
    {
        // The mask turns the signed byte into 0-255, so a raw 0xFF, which is -1 as a Java byte,
        // compares equal to 0xFF; without the mask the test could never be true.
        return (_data[7] & 0xFF) == 0xFF;
    }

    public DoorStatusEnum PassengerFrontDoorStatus()
    {
        // Front and rear door states share byte 2, at bits 4-5 and 6-7.
        return DoorStatusEnum.Value( Utilities.SubByte(_data[2], 4, 2) );
    }

    public DoorStatusEnum PassengerRearDoorStatus()
    {
        return DoorStatusEnum.Value( Utilities.SubByte(_data[2], 6, 2) );
    }
}
