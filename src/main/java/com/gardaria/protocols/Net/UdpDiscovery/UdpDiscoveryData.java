/*
 * Holds one discovery record: a hardware ID, a device type, a reserved text field, an optional
 * sender address and a list of protocol entries. Records are read from and written to a
 * comma-separated line. The first three fields of that line are fixed, and each later field is
 * parsed by UdpDiscoveryProtocolData. serilize writes the line without the address, so the string
 * or byte constructors can parse it back. Only the parsing constructors set the address.
 */
package com.gardaria.protocols.Net.UdpDiscovery;

import com.gardaria.android.libplatforms.Platforms;
import com.gardaria.protocols.SerializeData;
import com.gardaria.protocols.Utils.Utilities;
import com.gardaria.protocols.Utils.UtilitiesAndroid;

import java.net.InetAddress;
import java.util.ArrayList;
import java.util.List;

import unnamed.Report;

public class UdpDiscoveryData
{
	/**
	 * Field positions in the comma-separated line; every field from PARAM_PROTOCOLS onward is one
	 * protocol entry.
	 */
	private static final int PARAM_HWID = 0;
	private static final int PARAM_DEVICETYPE = 1;
	private static final int PARAM_RESERVED = 2;
	private static final int PARAM_PROTOCOLS = 3;

	String _hwID = "";
	
	public static enum DeviceType
	{
		Unknown(0),
		SmartBox(1),
		F2Plus(2),
		M1StdXT(3),
		TaximeterDongle(4),
		F4(5),
		XOneAndroid(0x40),
		GenericAndroidDevice(0x41),
		SmartBoxAndroid(0x42),
		ATOMO10(0x43),
		ATOMO5(0x44),
		ATOMO7(0x45);
	
		private int _value;
		
		DeviceType(int value)
		{
			_value = value;
		}
	
		public int Value()
		{
			return _value;
		}
	
		/**
		 * Linear search over the constants; any number not listed, such as 6, maps to Unknown
		 * instead of failing.
		 */
		public static DeviceType Value(int value)
		{
			for (DeviceType v : values())
			{
				if (v.Value() == value) return v;
			}
		
			return Unknown;
		}
		
		/**
		 * Gardaria devices are reported as GenericAndroidDevice before the platform family is
		 * checked, and families without a case also fall back to GenericAndroidDevice.
		 */
		public static DeviceType Current()
		{
			if (UtilitiesAndroid.DeviceIsGardaria()) return GenericAndroidDevice;
			Platforms plat = Platforms.current();
			switch (plat.hw().deviceFamily) {
			case ATOMO10:
				return DeviceType.ATOMO10;
			case ATOMO5:
				return DeviceType.ATOMO5;
			case ATOMO7:
				return DeviceType.ATOMO7;
			case XONE:
				return DeviceType.XOneAndroid;
			case SMARTBOX:
				return DeviceType.SmartBoxAndroid;
			default:
				break;
			}
			return GenericAndroidDevice;
		}
	}
	
	DeviceType _dt = DeviceType.Unknown;
	String _reserved = "";
	UdpDiscoveryProtocolData[] _prot;
	
	InetAddress _addr;
	
	public UdpDiscoveryData(InetAddress address, String input)
	{		
		if (Utilities.StringIsNullOrEmpty(input))
		{
			Report.error("Input string can't be null or empty");
			// throw null raises a NullPointerException, so no instance is built from empty input.
			throw null;
		}
		_addr = address;
		String[] val = Utilities.StringSplit(input, new char[] { ',' });

		if (val.length > PARAM_HWID) HwIDSet(val[PARAM_HWID]);		
		// The current type, still Unknown here, is passed to TryParseInt as the fallback value.
		if (val.length > PARAM_DEVICETYPE) DeviceTypeSet(DeviceType.Value(Utilities.TryParseInt(val[PARAM_DEVICETYPE], _dt.Value())));
		if (val.length > PARAM_RESERVED) _reserved = val[PARAM_RESERVED];
		
		// Example: "ABC,1,x,0|60000|0,2|7000|1" splits into five fields, giving hwID ABC, type
		// SmartBox, reserved x and two protocol entries; with three or fewer fields the array is
		// empty, not null.
		_prot = new UdpDiscoveryProtocolData[Math.max(0, val.length - PARAM_PROTOCOLS)];
		for (int i = 0; i < _prot.length; i++)
		{
			_prot[i] = new UdpDiscoveryProtocolData(val[i + PARAM_PROTOCOLS]);
		}
	}
	
	public UdpDiscoveryData(InetAddress address, byte[] data) { this(address, SerializeData.ToString(data)); }	
	
	/**
	 * Builds a local record for sending; reserved stays empty and the address stays null.
	 */
	public UdpDiscoveryData(String hwID, DeviceType dt, UdpDiscoveryProtocolData... prot)
	{
		this.HwIDSet(hwID);
		this.DeviceTypeSet(dt);		
		_prot = prot;
	}
	
	public InetAddress Address()
	{
		return _addr;
	}
	
	public DeviceType DeviceTypeGet()
	{
		return _dt;
	}

	public void DeviceTypeSet(DeviceType dt)
	{
		_dt = dt;
	}
	
	public String HwIDGet()
	{
		return _hwID;
	}
	
	public void HwIDSet(String hwID)
	{
		this._hwID = hwID;
	}

	public boolean IsDiscoveryMessage()
	{
		// Only the first protocol entry decides, and its type is read through ProtocolType.Value,
		// which masks off the UDP flag.
		return Utilities.ArrayHasValue(_prot, 0) && _prot[0].ProtocolTypeGet() == UdpDiscoveryProtocolData.ProtocolType.UdpDiscovery;
	}
	
	public UdpDiscoveryProtocolData[] Protocols()
	{
		return _prot;
	}
	
	/**
	 * Returns null when no protocol array exists, otherwise a new array of the matching non-null
	 * entries, possibly empty.
	 */
	public UdpDiscoveryProtocolData[] Protocols(UdpDiscoveryProtocolData.ProtocolType pt)
	{
		if (_prot == null) return null;
		List<UdpDiscoveryProtocolData> res = new ArrayList<UdpDiscoveryProtocolData>();
		for (int i = 0; i < _prot.length; i++)
		{
			if (_prot[i] != null && _prot[i].ProtocolTypeGet() == pt)
			{
				res.add(_prot[i]);
			}
		}
		return res.toArray(new UdpDiscoveryProtocolData[res.size()]);
	}
		
	public byte[] serilize()
	{
		return SerializeData.ToByteArray(toString(false));
	}
	
	public String toString(boolean printIp)
	{
		StringBuilder sb = new StringBuilder();
		// The address prefix is only for printing; serilize passes false so the written line keeps
		// the parseable field layout.
		if (printIp) sb.append(_addr == null ? "no_address" : _addr.getHostAddress()).append(": ");
		sb.append(_hwID).append(',').append(_dt.Value()).append(',').append(_reserved);
		if (_prot != null) sb.append(',').append(Utilities.ArrayPrint(",", _prot));		
		return sb.toString();
	}
	
	@Override
	public String toString()
	{
		return toString(true);
	}
}
