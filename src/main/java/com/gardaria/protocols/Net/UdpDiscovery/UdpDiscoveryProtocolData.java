/*
 * Describes one service offered in a discovery record: a protocol type, a port and a connection
 * limit, written as "type|port|maxCon". The stored type keeps the protocol number in the low 15
 * bits and a UDP flag in bit 0x8000.
 */
package com.gardaria.protocols.Net.UdpDiscovery;

import com.gardaria.protocols.Net.UtilitiesNet;
import com.gardaria.protocols.Utils.Utilities;

import unnamed.Report;

public class UdpDiscoveryProtocolData
{
	private static final int PARAM_PROTOCOL_TYPE = 0;
	private static final int PARAM_PORT = 1;
	private static final int PARAM_MAXCON = 2;
	
	public static enum ProtocolType
	{
		UdpDiscovery(0),
		Comtax2    (1),
		Comtax5    (2),
		Comtax6    (3),
		NmeaGPS    (4),
		Binary     (5),
		Unknown    (0x7fff);
	
		private int _value;
		
		ProtocolType(int value)
		{
			_value = value;
		}
	
		public int Value()
		{
			return _value;
		}
	
		public static ProtocolType Value(int value)
		{
			// Masking drops the UDP flag, so 0x8001 (32769) maps to Comtax2; unmatched numbers map
			// to Unknown.
			value &= 0x7fff;
			for (ProtocolType v : values())
			{
				if (v.Value() == value) return v;
			}
		
			return Unknown;
		}
	}
	
	int _pt;
	int _port;
	int _maxCon;

	public UdpDiscoveryProtocolData()
	{
		_pt = ProtocolType.Unknown.Value();
		_port = 0;
		_maxCon = 0;
	}
	
	public UdpDiscoveryProtocolData(UdpDiscoveryProtocolData.ProtocolType pt, int port, int maxCon)
	{
		_pt = pt.Value();
		UtilitiesNet.PortIsValid2(port);
		_port = port;
		_maxCon = maxCon;
	}
	
	public UdpDiscoveryProtocolData(UdpDiscoveryProtocolData.ProtocolType pt, int port, int maxCon, boolean udp)
	{
		_pt = pt.Value();
		// Example: Comtax2 with udp set stores 1 | 0x8000 = 32769, and toString writes that number
		// as is.
		if (udp) _pt = _pt | 0x8000;
		UtilitiesNet.PortIsValid2(port);
		_port = port;
		_maxCon = maxCon;
	}	
	
	public UdpDiscoveryProtocolData(String s)
	{
		String[] sValues = Utilities.StringSplit(s, new char[] { '|' });
		// Example: "1|5000|3" gives type 1, port 5000 and maxCon 3. Missing fields fall back to
		// Unknown and 0. Unlike the other constructors, this one does not pass the port to
		// PortIsValid2.
		_pt = sValues.length > PARAM_PROTOCOL_TYPE ? Utilities.TryParseInt(sValues[PARAM_PROTOCOL_TYPE], UdpDiscoveryProtocolData.ProtocolType.Unknown.Value()) : UdpDiscoveryProtocolData.ProtocolType.Unknown.Value();
		_port = sValues.length > PARAM_PORT ? Utilities.TryParseInt(sValues[PARAM_PORT], 0) : 0;
		_maxCon = sValues.length > PARAM_MAXCON ? Utilities.TryParseInt(sValues[PARAM_MAXCON], 0) : 0;
	}
	
	public int MaxConnectionsGet()
	{
		return _maxCon;
	}
	
	public void MaxConnectionsSet(int value)
	{
		// A negative value is reported and the previous value kept.
		if (value < 0) Report.error("invalid connection value, it must be positive");
		else _maxCon = value;
	}
	
	public int PortGet()
	{
		return _port;
	}
	
	public void PortSet(int value)
	{
		UtilitiesNet.PortIsValid2(value);
		_port = value;
	}
	
	public boolean ProtocolIsUdp()
	{
		return (_pt & 0x8000) == 0x8000;
	}
	
	public ProtocolType ProtocolTypeGet()
	{
		return ProtocolType.Value(_pt);
	}
	
	public void ProtocolTypeSet(UdpDiscoveryProtocolData.ProtocolType pt)
	{
		// Overwrites the whole value, so any UDP flag set earlier is cleared.
		_pt = pt.Value();
	}
	
	public void ProtocolTypeSet(UdpDiscoveryProtocolData.ProtocolType pt, boolean udp)
	{
		_pt = pt.Value();
		if (udp) _pt = _pt | 0x8000;
	}	
	
	@Override
	public String toString()
	{
		// Writes the raw type value, so the UDP flag survives a round trip through the string
		// constructor.
		return _pt + "|" + _port + "|" + _maxCon; 
	}
}
