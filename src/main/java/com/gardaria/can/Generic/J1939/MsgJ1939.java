/*
 * Serves as the base for J1939 message wrappers. Both constructors hand off to Init, and toString
 * appends the message code decoded from _id.
 */
package com.gardaria.can.Generic.J1939;

import com.gardaria.can.Generic.CanData;
import com.gardaria.protocols.SerializeData;

public abstract class MsgJ1939 extends CanData
{
	public MsgJ1939(CanData canMsg)
	{
		Init(canMsg);
	}

	public MsgJ1939(byte[] readBytes,int index)
	{
		Init(readBytes,index);
	}

	public  MsgCodesJ1939Enum MsgCode()
	{
		return MsgCodesJ1939Enum.Value(SerializeData.ShortDeSer(_id, 1));
	}

	@Override
	public String toString()
	{
		return super.toString() + ":" + MsgCode().toString();
	}

	/**
	 * Static, so subclasses hide rather than override it; calling it through this class yields
	 * null.
	 */
	public static MsgCodesJ1939Enum J1939MsgType()
	{
		return null;
	}

}
