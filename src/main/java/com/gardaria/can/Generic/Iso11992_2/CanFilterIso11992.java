/*
 * Builds CAN reading filters for ISO 11992 messages by turning message codes into full identifier
 * bytes and passing them to the inherited Init, together with a filter index, a delay and a
 * stream-only flag. Constructors that take two enum codes either work out the stream-only flag
 * from IsMultiple or take it from the caller. The masked constructor puts the code's filter mask
 * where a second code would go. The two static factories build fixed filter sets: one pairs two
 * messages per index over 8 entries, the other gives most messages their own masked entry over 14
 * entries, with indexes following array order from 0.
 */
package com.gardaria.can.Generic.Iso11992_2;

import com.gardaria.can.Generic.CanFilter;

public class CanFilterIso11992 extends CanFilter
{
	
	public CanFilterIso11992(MsgCodesEnum codeExt, MsgCodesEnum codeStd, byte index, int delay)
	{
		// Null codes are passed on as null instead of calling FullCode. The last argument comes
		// from IsMultiple, in the same position where the other constructors pass streamOnly, so a
		// filter holding any multiple message gets true there.
		Init(codeExt == null ? null : codeExt.FullCode(), codeStd == null ? null : codeStd.FullCode(), index, true, delay, IsMultiple(codeExt, codeStd));
	}
	/** True if either of the given message codes is marked as a multiple message. */
	private static boolean IsMultiple(MsgCodesEnum codeExt, MsgCodesEnum codeStd)
	{
		// A null code counts as not multiple, so two null codes give false. A null codeExt with a
		// multiple codeStd gives true.
		if (codeExt == null)
		{
			return codeStd == null ? false : codeStd.MultipleMessage();
		}
		else
		{
			return codeExt.MultipleMessage() || (codeStd == null ? false : codeStd.MultipleMessage());
		}
	}
	public CanFilterIso11992(MsgCodesEnum codeExt, MsgCodesEnum codeStd, byte index, int delay, boolean streamOnly)
	{
		// Same mapping as the first constructor, except that the caller sets streamOnly instead of
		// having it derived from the codes.
		Init(codeExt == null ? null : codeExt.FullCode(), codeStd == null ? null : codeStd.FullCode(), index, true, delay, streamOnly);
	}
	public CanFilterIso11992(byte[] codeExt, byte[] codeStd, byte index, int delay, boolean streamOnly)
	{
		// The byte arrays go to Init unchanged, so identifiers built in other ways, such as
		// addressed forms of a code, can be used directly.
		Init(codeExt, codeStd, index, true, delay, streamOnly);
	}
	public CanFilterIso11992(MsgCodesEnum code, byte index, int delay)
	{
		// With no standard code, only codeExt decides the stream-only value through IsMultiple.
		this(code, null, index, delay);
	}
	public CanFilterIso11992(MsgCodesEnum code, byte index, int delay, boolean streamOnly)
	{
		this(code, null, index, delay, streamOnly);
	}
	/** When isMask is set, the filter mask of the code is used in place of a second code
	 * @param isMask */
	public CanFilterIso11992(MsgCodesEnum code, byte index, int delay, boolean streamOnly, boolean isMask)
	{
		// This Init overload also receives isMask. When isMask is false or code is null, the
		// second identifier is null.
		Init(
		code == null ? null : code.FullCode(),
		isMask && code != null ? code.FilterMask() : null, index, true, delay, streamOnly, isMask);
	}
	/** Returns a reading filter for ISO11992 messages. */
	public static CanFilterIso11992[] CanFilterIso11992Array(int delay)
	{
		// rge keeps RGE11 so that index 3 can list both its default full code and its
		// Tractor-to-Global addressed form.
		MsgCodesEnum rge;
		// The index argument equals the array position, 0 to 7. streamOnly is true only for
		// entries 4, 6 and 7, which hold RGE12/RGE22, EBS23/EBS24 and RGE23/RGE24.
		CanFilterIso11992[] ret = new CanFilterIso11992[]
		{
				new CanFilterIso11992(MsgCodesEnum.EBS11_0200, MsgCodesEnum.EBS21_0300, (byte)0, delay, false),
				new CanFilterIso11992(MsgCodesEnum.EBS26_F01F, MsgCodesEnum.EBS22_FEC4, (byte)1, delay, false),
				new CanFilterIso11992(MsgCodesEnum.EBS12_FEC9, MsgCodesEnum.RGE21_E520, (byte)2, delay, false),
				new CanFilterIso11992((rge = MsgCodesEnum.RGE11_E400).FullCode(), rge.FullCode(VehicleAddressEnum.Tractor, VehicleAddressEnum.Global), (byte)3, delay, false),// The tractor sends also global messages
				new CanFilterIso11992(MsgCodesEnum.RGE12_8A00, MsgCodesEnum.RGE22_FE5C, (byte)4, delay, true),
				new CanFilterIso11992(MsgCodesEnum.EBS25_F020, MsgCodesEnum.TimeDate_FEE6, (byte)5, delay, false),
				new CanFilterIso11992(MsgCodesEnum.EBS23_FEC6, MsgCodesEnum.EBS24_FD9A, (byte)6, delay, true),
				new CanFilterIso11992(MsgCodesEnum.RGE23_FE5E, MsgCodesEnum.RGE24_8920, (byte)7, delay, true),
		};
		return ret;
	}
	
	/** Returns a reading filter with one masked entry per ISO11992 message. */
	public static CanFilterIso11992[] CanFilterIso11992MultiTowedArray(int delay)
	{
		// Gives 14 entries indexed 0 to 13. Entry 2 is the only unmasked one: it pairs EBS26 with
		// TimeDate. The six messages with streamOnly true are the same six that the paired array
		// flags.
		CanFilterIso11992[] ret = new CanFilterIso11992[]
		{
				new CanFilterIso11992(MsgCodesEnum.EBS11_0200, (byte)0, delay, false, true),
				new CanFilterIso11992(MsgCodesEnum.EBS21_0300, (byte)1, delay, false, true),
				new CanFilterIso11992(MsgCodesEnum.EBS26_F01F, MsgCodesEnum.TimeDate_FEE6, (byte)2, delay, false),
				new CanFilterIso11992(MsgCodesEnum.EBS22_FEC4, (byte)3, delay, false, true),
				new CanFilterIso11992(MsgCodesEnum.EBS12_FEC9, (byte)4, delay, false, true),
				new CanFilterIso11992(MsgCodesEnum.RGE21_E520, (byte)5, delay, false, true),
				new CanFilterIso11992(MsgCodesEnum.RGE11_E400, (byte)6, delay, false, true),
				new CanFilterIso11992(MsgCodesEnum.RGE12_8A00, (byte)7, delay, true, true),
				new CanFilterIso11992(MsgCodesEnum.RGE22_FE5C, (byte)8, delay, true, true),
				new CanFilterIso11992(MsgCodesEnum.EBS25_F020, (byte)9, delay, false, true),
				new CanFilterIso11992(MsgCodesEnum.EBS23_FEC6, (byte)10, delay, true, true),
				new CanFilterIso11992(MsgCodesEnum.EBS24_FD9A, (byte)11, delay, true, true),
				new CanFilterIso11992(MsgCodesEnum.RGE23_FE5E, (byte)12, delay, true, true),
				new CanFilterIso11992(MsgCodesEnum.RGE24_8920, (byte)13, delay, true, true),
		};
		return ret;
	}
	
}
