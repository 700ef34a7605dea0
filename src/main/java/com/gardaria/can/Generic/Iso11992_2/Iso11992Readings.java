/*
 * Splits one CanReadings batch into typed ISO 11992 message lists, one per message code. Each Get
 * method scans every reading's short identifier with CheckCode and wraps each match in the
 * matching message class. The constructor runs each Get method once and caches the results, so the
 * accessors return those lists and never rescan. It also builds one combined array that holds the
 * typed messages in a fixed code order, followed by the readings whose full identifier CheckCode
 * does not recognise.
 */
package com.gardaria.can.Generic.Iso11992_2;

import com.gardaria.can.Generic.CanData;
import com.gardaria.can.Generic.CanReadings;

import java.util.ArrayList;
import java.util.List;

public class Iso11992Readings
{
	public static List<MsgEBS11> GetMsgEBS11(CanReadings cr)
	{
		// Every Get method follows this pattern. The capacity of 5 is only an initial size, a
		// batch with no match gives an empty list rather than null, and list order follows the
		// readings array.
		ArrayList<MsgEBS11> ret = new ArrayList<MsgEBS11>(5);
		for (int i = 0; i < cr.Readings().length; i++)
		{
			if (MsgCodesEnum.CheckCode(MsgCodesEnum.EBS11_0200, cr.Readings()[i].IdShort()))
			{
				ret.add(new MsgEBS11(cr.Readings()[i]));
			}
		}
		return ret;
	}
	public static List<MsgEBS12> GetMsgEBS12(CanReadings cr)
	{
		ArrayList<MsgEBS12> ret = new ArrayList<MsgEBS12>(5);
		for (int i = 0; i < cr.Readings().length; i++)
		{
			if (MsgCodesEnum.CheckCode(MsgCodesEnum.EBS12_FEC9, cr.Readings()[i].IdShort()))
			{
				ret.add(new MsgEBS12(cr.Readings()[i]));
			}
		}
		return ret;
	}
	public static List<MsgEBS21> GetMsgEBS21(CanReadings cr)
	{
		ArrayList<MsgEBS21> ret = new ArrayList<MsgEBS21>(5);
		for (int i = 0; i < cr.Readings().length; i++)
		{
			if (MsgCodesEnum.CheckCode(MsgCodesEnum.EBS21_0300, cr.Readings()[i].IdShort()))
			{
				ret.add(new MsgEBS21(cr.Readings()[i]));
			}
		}
		return ret;
	}
	public static List<MsgEBS22> GetMsgEBS22(CanReadings cr)
	{
		ArrayList<MsgEBS22> ret = new ArrayList<MsgEBS22>(5);
		for (int i = 0; i < cr.Readings().length; i++)
		{
			if (MsgCodesEnum.CheckCode(MsgCodesEnum.EBS22_FEC4, cr.Readings()[i].IdShort()))
			{
				ret.add(new MsgEBS22(cr.Readings()[i]));
			}
		}
		return ret;
	}
	public static List<MsgEBS23> GetMsgEBS23(CanReadings cr)
	{
		ArrayList<MsgEBS23> ret = new ArrayList<MsgEBS23>(5);
		for (int i = 0; i < cr.Readings().length; i++)
		{
			if (MsgCodesEnum.CheckCode(MsgCodesEnum.EBS23_FEC6, cr.Readings()[i].IdShort()))
			{
				ret.add(new MsgEBS23(cr.Readings()[i]));
			}
		}
		return ret;
	}
	public static List<MsgEBS24> GetMsgEBS24(CanReadings cr)
	{
		ArrayList<MsgEBS24> ret = new ArrayList<MsgEBS24>(5);
		for (int i = 0; i < cr.Readings().length; i++)
		{
			if (MsgCodesEnum.CheckCode(MsgCodesEnum.EBS24_FD9A, cr.Readings()[i].IdShort()))
			{
				ret.add(new MsgEBS24(cr.Readings()[i]));
			}
		}
		return ret;
	}
	public static List<MsgEBS25> GetMsgEBS25(CanReadings cr)
	{
		ArrayList<MsgEBS25> ret = new ArrayList<MsgEBS25>(5);
		for (int i = 0; i < cr.Readings().length; i++)
		{
			if (MsgCodesEnum.CheckCode(MsgCodesEnum.EBS25_F020, cr.Readings()[i].IdShort()))
			{
				ret.add(new MsgEBS25(cr.Readings()[i]));
			}
		}
		return ret;
	}
	public static List<MsgEBS26> GetMsgEBS26(CanReadings cr)
	{
		ArrayList<MsgEBS26> ret = new ArrayList<MsgEBS26>(5);
		for (int i = 0; i < cr.Readings().length; i++)
		{
			if (MsgCodesEnum.CheckCode(MsgCodesEnum.EBS26_F01F, cr.Readings()[i].IdShort()))
			{
				ret.add(new MsgEBS26(cr.Readings()[i]));
			}
		}
		return ret;
	}
	public static List<MsgRGE11> GetMsgRGE11(CanReadings cr)
	{
		ArrayList<MsgRGE11> ret = new ArrayList<MsgRGE11>(5);
		for (int i = 0; i < cr.Readings().length; i++)
		{
			if (MsgCodesEnum.CheckCode(MsgCodesEnum.RGE11_E400, cr.Readings()[i].IdShort()))
			{
				ret.add(new MsgRGE11(cr.Readings()[i]));
			}
		}
		return ret;
	}
	public static List<MsgRGE12> GetMsgRGE12(CanReadings cr)
	{
		ArrayList<MsgRGE12> ret = new ArrayList<MsgRGE12>(5);
		for (int i = 0; i < cr.Readings().length; i++)
		{
			if (MsgCodesEnum.CheckCode(MsgCodesEnum.RGE12_8A00, cr.Readings()[i].IdShort()))
			{
				ret.add(new MsgRGE12(cr.Readings()[i]));
			}
		}
		return ret;
	}
	public static List<MsgRGE21> GetMsgRGE21(CanReadings cr)
	{
		ArrayList<MsgRGE21> ret = new ArrayList<MsgRGE21>(5);
		for (int i = 0; i < cr.Readings().length; i++)
		{
			if (MsgCodesEnum.CheckCode(MsgCodesEnum.RGE21_E520, cr.Readings()[i].IdShort()))
			{
				ret.add(new MsgRGE21(cr.Readings()[i]));
			}
		}
		return ret;
	}
	public static List<MsgRGE22> GetMsgRGE22(CanReadings cr)
	{
		ArrayList<MsgRGE22> ret = new ArrayList<MsgRGE22>(5);
		for (int i = 0; i < cr.Readings().length; i++)
		{
			if (MsgCodesEnum.CheckCode(MsgCodesEnum.RGE22_FE5C, cr.Readings()[i].IdShort()))
			{
				ret.add(new MsgRGE22(cr.Readings()[i]));
			}
		}
		return ret;
	}
	public static List<MsgRGE23> GetMsgRGE23(CanReadings cr)
	{
		ArrayList<MsgRGE23> ret = new ArrayList<MsgRGE23>(5);
		for (int i = 0; i < cr.Readings().length; i++)
		{
			if (MsgCodesEnum.CheckCode(MsgCodesEnum.RGE23_FE5E, cr.Readings()[i].IdShort()))
			{
				ret.add(new MsgRGE23(cr.Readings()[i]));
			}
		}
		return ret;
	}
	public static List<MsgRGE24> GetMsgRGE24(CanReadings cr)
	{
		ArrayList<MsgRGE24> ret = new ArrayList<MsgRGE24>(5);
		for (int i = 0; i < cr.Readings().length; i++)
		{
			if (MsgCodesEnum.CheckCode(MsgCodesEnum.RGE24_8920, cr.Readings()[i].IdShort()))
			{
				ret.add(new MsgRGE24(cr.Readings()[i]));
			}
		}
		return ret;
	}
	public static List<MsgTimeDate> GetMsgTimeDate(CanReadings cr)
	{
		ArrayList<MsgTimeDate> ret = new ArrayList<MsgTimeDate>(5);
		for (int i = 0; i < cr.Readings().length; i++)
		{
			if (MsgCodesEnum.CheckCode(MsgCodesEnum.TimeDate_FEE6, cr.Readings()[i].IdShort()))
			{
				ret.add(new MsgTimeDate(cr.Readings()[i]));
			}
		}
		return ret;
	}
	/**
	 * Asks the CanReadings directly using the code's Value, without looking at the typed lists.
	 */
	public static boolean MsgIsPresent(CanReadings cr, MsgCodesEnum code)
	{
		return cr.MsgPresent(code.Value());
	}
	
	/**
	 * The source batch, kept so that callers can reach the raw readings again.
	 */
	CanReadings _cr;
	List<MsgEBS11> _cdEBS11;
	List<MsgEBS12> _cdEBS12;
	List<MsgEBS21> _cdEBS21;
	List<MsgEBS22> _cdEBS22;
	List<MsgEBS23> _cdEBS23;
	List<MsgEBS24> _cdEBS24;
	List<MsgEBS25> _cdEBS25;
	List<MsgEBS26> _cdEBS26;
	List<MsgRGE11> _cdRGE11;
	List<MsgRGE12> _cdRGE12;
	List<MsgRGE21> _cdRGE21;
	List<MsgRGE22> _cdRGE22;
	List<MsgRGE23> _cdRGE23;
	List<MsgRGE24> _cdRGE24;
	List<MsgTimeDate> _cdMsgTimeDate;
	/**
	 * The combined array built in the constructor and returned by Readings.
	 */
	CanData[] _cd;
	public CanReadings CanReadings()
	{
		return _cr;
	}
	public Iso11992Readings(CanReadings cr)
	{
		// The batch is read once here. If the CanReadings changes later, the cached lists and the
		// array are not rebuilt.
		_cr = cr;
		_cdEBS11 = GetMsgEBS11(cr);
		_cdEBS12 = GetMsgEBS12(cr);
		_cdEBS21 = GetMsgEBS21(cr);
		_cdEBS22 = GetMsgEBS22(cr);
		_cdEBS23 = GetMsgEBS23(cr);
		_cdEBS24 = GetMsgEBS24(cr);
		_cdEBS25 = GetMsgEBS25(cr);
		_cdEBS26 = GetMsgEBS26(cr);
		_cdRGE11 = GetMsgRGE11(cr);
		_cdRGE12 = GetMsgRGE12(cr);
		_cdRGE21 = GetMsgRGE21(cr);
		_cdRGE22 = GetMsgRGE22(cr);
		_cdRGE23 = GetMsgRGE23(cr);
		_cdRGE24 = GetMsgRGE24(cr);
		_cdMsgTimeDate = GetMsgTimeDate(cr);
		// The order of the addAll calls fixes the order of Readings(): all EBS11 messages first
		// and TimeDate messages last. For example, readings [RGE11, EBS11, unknown] come out as
		// [EBS11, RGE11, unknown].
		ArrayList<CanData> cd = new ArrayList<CanData>(50);
		cd.addAll(_cdEBS11);
		cd.addAll(_cdEBS12);
		cd.addAll(_cdEBS21);
		cd.addAll(_cdEBS22);
		cd.addAll(_cdEBS23);
		cd.addAll(_cdEBS24);
		cd.addAll(_cdEBS25);
		cd.addAll(_cdEBS26);
		cd.addAll(_cdRGE11);
		cd.addAll(_cdRGE12);
		cd.addAll(_cdRGE21);
		cd.addAll(_cdRGE22);
		cd.addAll(_cdRGE23);
		cd.addAll(_cdRGE24);
		cd.addAll(_cdMsgTimeDate);
		// Readings that are not ISO11992 messages are kept as they are
		for (int i = 0; i < cr.Readings().length; i++)
		{
			// Classification here uses the full identifier Id() instead of IdShort(). Readings it
			// rejects are appended unchanged as plain CanData.
			if (!MsgCodesEnum.CheckCode(cr.Readings()[i].Id()))
			{
				cd.add(cr.Readings()[i]);
			}
		}
		// Because the supplied array already has the exact size, toArray fills that array and
		// returns it.
		_cd = cd.toArray(_cd = new CanData[cd.size()]);
	}
	/**
	 * The cached list itself is returned, so changes a caller makes to it change what this object
	 * holds.
	 */
	public List<MsgEBS11> MsgEBS11()
	{
		return _cdEBS11;
	}
	public List<MsgEBS12> MsgEBS12()
	{
		return _cdEBS12;
	}
	public List<MsgEBS21> MsgEBS21()
	{
		return _cdEBS21;
	}
	public List<MsgEBS22> MsgEBS22()
	{
		return _cdEBS22;
	}
	public List<MsgEBS23> MsgEBS23()
	{
		return _cdEBS23;
	}
	public List<MsgEBS24> MsgEBS24()
	{
		return _cdEBS24;
	}
	public List<MsgEBS25> MsgEBS25()
	{
		return _cdEBS25;
	}
	public List<MsgEBS26> MsgEBS26()
	{
		return _cdEBS26;
	}
	public List<MsgRGE11> MsgRGE11()
	{
		return _cdRGE11;
	}
	public List<MsgRGE12> MsgRGE12()
	{
		return _cdRGE12;
	}
	public List<MsgRGE21> MsgRGE21()
	{
		return _cdRGE21;
	}
	public List<MsgRGE22> MsgRGE22()
	{
		return _cdRGE22;
	}
	public List<MsgRGE23> MsgRGE23()
	{
		return _cdRGE23;
	}
	public List<MsgRGE24> MsgRGE24()
	{
		return _cdRGE24;
	}
	public List<MsgTimeDate> MsgTimeDate()
	{
		return _cdMsgTimeDate;
	}
	/**
	 * Returns the internal array itself, so changes made through it change this object's combined
	 * readings.
	 */
	public CanData[] Readings()
	{
		return _cd;
	}
}
