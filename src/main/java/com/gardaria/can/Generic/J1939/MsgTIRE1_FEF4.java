/*
 * Provides the concrete tyre message for frames of type TIRE1_FEF4, supplying TyreValueFms as the
 * tyre data type for MsgTIRE1_FEF4_Base. GetReadings wraps every matching reading in a batch. The
 * base constructor calls TyreDataInstanceCreate, so each instance holds its tyre value before this
 * class's constructor body runs.
 */
package com.gardaria.can.Generic.J1939;

import com.gardaria.can.Generic.CanData;
import com.gardaria.can.Generic.CanReadings;
import com.gardaria.can.Generic.Iso11992_2.DataTypes.ITyreCanMessage;
import com.gardaria.can.Generic.J1939.DataTypes.TyreValueFms;

import java.util.ArrayList;
import java.util.List;

public class MsgTIRE1_FEF4 extends MsgTIRE1_FEF4_Base<TyreValueFms> implements ITyreCanMessage
{
    //***************************************************************************************************
	public static List<MsgTIRE1_FEF4> GetReadings(CanReadings readings)
	{
		List<MsgTIRE1_FEF4> eofMsgs = new ArrayList<>(5);
		for (int i=0;i<readings.Readings().length ;i++ )
		{
			// Qualified with the base class because this class declares no J1939MsgType of its
			// own; it resolves to TIRE1_FEF4.
			if (MsgCodesJ1939Enum.CheckCode(MsgTIRE1_FEF4_Base.J1939MsgType(), readings.Readings()[i].IdShort()))
			{
        	 	MsgTIRE1_FEF4 msgbal = new MsgTIRE1_FEF4(readings.Readings()[i]);
                eofMsgs.add(msgbal);
			}
		}
		return eofMsgs;
	}

	public MsgTIRE1_FEF4(byte[] readBytes,int index)
	{
		super(readBytes,index);
	}

	public MsgTIRE1_FEF4(CanData canMsg)
	{
		super(canMsg);
	}

    @Override
    public TyreValueFms TyreDataInstanceCreate()
    {
        // Runs from the base constructor, before this class's constructor body. It relies only on
        // _data, after MsgJ1939's constructor has run Init.
        return new TyreValueFms(_data);
    }
}
