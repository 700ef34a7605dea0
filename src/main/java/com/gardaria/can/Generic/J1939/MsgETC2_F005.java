/*
 * Decodes the current and selected transmission gear from a J1939 frame of type ETC2_F005. Both
 * gears are single bytes, selected at byte 0 and current at byte 3. Each is decoded with a −125
 * offset and wrapped in the inner Gear class, which adds neutral and park checks and a text form.
 * Each Gear is built on first access and cached.
 */
package com.gardaria.can.Generic.J1939;

import com.gardaria.can.Generic.CanData;
import com.gardaria.can.Generic.CanReadings;
import com.gardaria.can.Generic.Iso11992_2.DataTypes.Iso11992ValueInt;
import com.gardaria.protocols.Utils.MeasureUnitEnum;

import java.util.ArrayList;
import java.util.List;

public class MsgETC2_F005 extends MsgJ1939
{

    /**
     * Inner, non-static class, so each Gear keeps a reference to the message that created it; its
     * only state is the decoded value.
     */
    public class Gear
    {
        Iso11992ValueInt _val;

        public Gear(Iso11992ValueInt val)
        {
            _val = val;
        }

        /**
         * A method, not a constructor, since it declares a long return type; it returns the
         * offset-applied value, so neutral reads as 0.
         */
        public long Gear()
        {
            return _val.Value();
        }

        public boolean IsNeutral()
        {
            // With the -125 offset, 0 is what a raw byte of 125 decodes to.
            return _val.Value() == 0;
        }

        public boolean IsPark()
        {
            // 126 is the top of the range passed in; under the −125 offset, a raw byte of 251
            // decodes to it.
            return _val.Value() == 126;
        }

        @Override
        public String toString()
        {
            // Neutral is checked before park, and any other gear falls back to the wrapped value's
            // own text.
            if (IsNeutral())
            {
                return "N";
            }
            else if (IsPark())
            {
                return "P";
            }
            return _val.toString();
        }
    }

	/**
	 * Current Gear Value
	 */

	Gear _gearCurr;
	
	public Gear CurrentGear()
	{
		if (_gearCurr == null)
		{
            _gearCurr = new Gear(new Iso11992ValueInt(_data,3,1,-125,126,1,-125,MeasureUnitEnum.None));
		}

		return _gearCurr;
	}


    /**
     * Selected gear
     */

    Gear _gearSel;

    public Gear SelectedGear()
    {
        if (_gearSel == null)
        {
            _gearSel = new Gear(new Iso11992ValueInt(_data,0,1,-125,126,1,-125,MeasureUnitEnum.None));
        }

        return _gearSel;
    }

    //***************************************************************************************************
    public static List<MsgETC2_F005> GetReadings(CanReadings readings)
    {

        List<MsgETC2_F005> eofMsgs = new ArrayList<>(5);

        for (int i=0;i<readings.Readings().length ;i++ )
        {
            if (MsgCodesJ1939Enum.CheckCode(J1939MsgType(), readings.Readings()[i].IdShort()))
            {
                MsgETC2_F005 msgbal = new MsgETC2_F005(readings.Readings()[i]);
                eofMsgs.add(msgbal);
            }
        }

        return eofMsgs;
    }

    public static MsgCodesJ1939Enum J1939MsgType()
    {
        return MsgCodesJ1939Enum.ETC2_F005;
    }


//**********************************************************
	public MsgETC2_F005(byte[] readBytes,int index)
	{
		super(readBytes,index);
	}

	public MsgETC2_F005(CanData canMsg)
	{
		super(canMsg);
	}

}
