/*
 * Base for ISO 11992 message wrappers built from a CanData frame or a byte buffer. It decodes the
 * sender address from identifier byte 0 and the message code from the short starting at byte 1.
 */
package com.gardaria.can.Generic.Iso11992_2;

import com.gardaria.can.Generic.CanData;
import com.gardaria.protocols.SerializeData;
import com.gardaria.protocols.Utils.Utilities;

public abstract class Msg11992 extends CanData
{
	public abstract MsgCodesEnum Iso11992MsgType();
	public Msg11992(CanData cd)
	{
		Init(cd);
	}
	/** Constructor */
	public Msg11992(byte[] sb, int index)
	{
		Init(sb, index);
	}
	/**
	 * The sender address is byte 0 of the identifier.
	 */
	public VehicleAddressEnum Address()
	{
		return VehicleAddressEnum.Value(_id[0]);
	}
	public MsgCodesEnum MsgCode()
	{
		// Reads the two identifier bytes at positions 1 and 2 as a short and maps that value to a
		// message code.
		return MsgCodesEnum.Value(SerializeData.ShortDeSer(_id, 1));
	}
	@Override
	public String toString()
	{
		// TimeDate gets the fixed label "TD11 ". Every other code is cut to the first 5 characters
		// of its name, for example EBS11_0200 becomes "EBS11".
		return super.toString() + ":" + (MsgCode() == MsgCodesEnum.TimeDate_FEE6 ? "TD11 " : Utilities.SubString(MsgCode().toString(), 0, 5));
	}
}
