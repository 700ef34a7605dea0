/*
 * Runs both sides of UDP discovery on one UdpListener bound to the receive port. A scan broadcasts
 * a discovery request that names the receive port. It then enables a timer for the scan window and
 * collects answers into a shared result object, and the timer tick raises OnScanCompleted. After
 * StartListening, each incoming discovery request is offered to the registered listeners. If none
 * returns false and a reply record exists, the record is sent back to the requester through
 * UtilitiesAndroid.ThreadRun. Incoming packets reach the private handlers through forwarder
 * objects and the static entry points below.
 */
package com.gardaria.protocols.Net.UdpDiscovery;

import com.gardaria.android.libutility.logging.Log;
import com.gardaria.protocols.IDisposable;
import com.gardaria.protocols.Net.UdpListener;
import com.gardaria.protocols.Net.UtilitiesNet;
import com.gardaria.protocols.SerializeData;
import com.gardaria.protocols.Utils.TimerEx;
import com.gardaria.protocols.Utils.Utilities;
import com.gardaria.protocols.Utils.UtilitiesAndroid;

import java.net.InetAddress;
import java.util.ArrayList;
import java.util.List;

import unnamed.RequestReplyForwarder;
import unnamed.TimerTickForwarder;
import unnamed.UdpDataReceivedForwarder;

public class UdpDiscoveryManager implements IDisposable
{	
	static final String TAG = "UDPDSC"; 
	public static final int DEFAULT_PORT = 60000;
	public static final int SCAN_TIMEOUT_DEFAULT = 1000;  
	
	/**
	 * Listeners are called in the order they were added; adding one twice makes it called twice.
	 */
	private List<UdpDiscoveryManagerListener> _evList = new ArrayList<UdpDiscoveryManagerListener>();
	/**
	 * One result object is reused for every scan: ScanStart clears it, so a caller still holding
	 * the previous result sees it emptied.
	 */
	private UdpDiscoveryResult _lastScan = new UdpDiscoveryResult();
			
	String _hwID;
	UdpDiscoveryData.DeviceType _dt;
	
	TimerEx _tmr;
	UdpListener _listAns;	
	/**
	 * Reply record sent to requesters; it stays null until StartListening, and while null no reply
	 * is sent.
	 */
	UdpDiscoveryData _ans;
	
	/**
	 * Defaults to the limited broadcast address; BroadcastAddressSet replaces it.
	 */
	InetAddress _addrBrc = UtilitiesNet.InetAddressGet("255.255.255.255");
	private int _portRx = DEFAULT_PORT;
	private int _portTx = DEFAULT_PORT;
	
	private boolean OnDiscoveryRequestReceivedFire(Object o, UdpDiscoveryData ued)
	{		
		boolean res = true;
		for (UdpDiscoveryManagerListener ev : _evList)
		{			
			try
			{
				// A listener that throws leaves res unchanged, so an exception counts as approval;
				// with no listeners the result is true.
				res &= ev.OnDiscoveryRequestReceived(o, ued);
			} 
			catch (Exception e)			{ e.printStackTrace(); }
		}
		return res;		
	}
	
	public UdpDiscoveryManager(String hwID, UdpDiscoveryData.DeviceType dt) { this(hwID, dt, DEFAULT_PORT); }
	public UdpDiscoveryManager(String hwID, UdpDiscoveryData.DeviceType dt, int port) { this(hwID, dt, port, DEFAULT_PORT); }
	public UdpDiscoveryManager(String hwID, UdpDiscoveryData.DeviceType dt, int rxPort, int txPort)
	{
		Init(hwID, dt, rxPort, txPort);
	}
	
	private void Init(String hwID, UdpDiscoveryData.DeviceType dt, int rxPort, int txPort)
	{
		// Both ports go through PortIsValid2 before the listener or timer is created.
		UtilitiesNet.PortIsValid2(rxPort);
		_portRx = rxPort;
		UtilitiesNet.PortIsValid2(txPort);
		_portTx = txPort;
		_hwID = hwID == null ? "" : hwID;
		_dt = dt;
		_listAns = new UdpListener(_portRx);
		// Requests and answers share this one listener and port; the two handlers tell them apart
		// by IsDiscoveryMessage.
		_listAns.UdpDataReceivedListenerAdd(new UdpDataReceivedForwarder(this, 0));
		_listAns.UdpDataReceivedListenerAdd(new UdpDataReceivedForwarder(this, 1));
		
		_tmr = new TimerEx();
		// Each timer tick raises OnScanCompleted through TmrTick.
		_tmr.TickListenerAdd(new TimerTickForwarder(1, this));
	}
	
	public void BroadcastAddressSet(InetAddress addr)
	{
		if (addr != null)
		{
			_addrBrc = addr;
			android.util.Log.i(TAG, "BroadcastAddressSet: " + addr);
		}
		else
		{
			android.util.Log.w(TAG, "BroadcastAddressSet: null, so address won't be updated");
		}
	}
	
	@Override
	public void Dispose()
	{
		if (_listAns != null) _listAns.Dispose();
		// Init always creates the timer, so only the listener is null-checked.
		_tmr.Dispose();
	}

	public UdpDiscoveryResult Scan() { return Scan(SCAN_TIMEOUT_DEFAULT); }
	public UdpDiscoveryResult Scan(int timeout)
	{
		// Returns null instead of scanning while a scan's timer is enabled or no listener exists;
		// otherwise blocks the caller for the scan window plus 100 ms and returns the shared
		// result object.
		if (_tmr.IsEnabled() || _listAns == null) return null;
		timeout = Utilities.Limit(timeout, 500, 10000);
		ScanStart(timeout);
		UtilitiesAndroid.ThreadSleep(timeout + 100);
		return _lastScan;	
	}
	
	public void ScanStart() { ScanStart(SCAN_TIMEOUT_DEFAULT); }
	public void ScanStart(int timeout)
	{
		// An enabled timer marks a scan in progress, so overlapping ScanStart calls are ignored.
		if (_tmr.IsEnabled() || _listAns == null) return; 
		timeout = Utilities.Limit(timeout, 500, 10000);
		
		_lastScan._data.clear();
		
		// The request's single protocol entry carries the receive port, and responders reply to
		// the port of that first entry.
		UdpDiscoveryData discoveryScan = new UdpDiscoveryData(_hwID, _dt, new UdpDiscoveryProtocolData(UdpDiscoveryProtocolData.ProtocolType.UdpDiscovery, _portRx, 0));
		
		android.util.Log.i(TAG, "ScanStart: " + (_listAns.Socket() != null ? _listAns.Socket().getLocalAddress() : null) + "->" + _addrBrc + ":" + _portTx);
		// The timer is enabled before sending so that an answer arriving right after the send is
		// still collected.
		_tmr.Enable(null, timeout);		
		_listAns.SendData(_addrBrc, _portTx, discoveryScan.serilize());
	}
	
	public void StartListening(UdpDiscoveryProtocolData... protocols)
	{
		this._ans = new UdpDiscoveryData(_hwID, _dt, protocols);
		// The reply record can be replaced while already listening; the listener is only started
		// when not yet started.
		if (_listAns != null && !_listAns.Started()) _listAns.Start();
	}

	public void TmrTick(Object o)
	{
		OnScanCompletedFire(this, _lastScan);
	}

	private void OnScanCompletedFire(Object o, UdpDiscoveryResult dsc)
	{
		for (UdpDiscoveryManagerListener ev : _evList)
		{
			try
			{
				ev.OnScanCompleted(o, dsc);
			} 
			catch (Exception e) { e.printStackTrace(); }
		}
	}
	
	private void OnUdpDataReceivedAns(Object sender, UdpListener.UdpRxData ea)
	{
		UdpDiscoveryData ud = new UdpDiscoveryData(ea.Address(), SerializeData.ToString(ea.Data()));
		if (!ud.IsDiscoveryMessage())
		{
			Log.i(TAG, "ANS: "+ ud);
			// Non-request packets are kept only while the scan timer is enabled; answers outside a
			// scan are logged and dropped.
			if (_tmr.IsEnabled()) _lastScan._data.add(ud);			
		}
	}
	
	private void OnUdpDataReceivedReq(Object sender, UdpListener.UdpRxData ea)
	{
		UdpDiscoveryData ud = new UdpDiscoveryData(ea.Address(), SerializeData.ToString(ea.Data()));
		// A reply needs a discovery request, listener approval and a reply record with an entry at
		// index 0; because listeners are asked first, they see every request even when no reply
		// record exists.
		if (ud.IsDiscoveryMessage() && OnDiscoveryRequestReceivedFire(this, ud) && _ans != null && Utilities.ArrayHasValue(_ans._prot, 0)) 
			UtilitiesAndroid.ThreadRun(new RequestReplyForwarder(2, this, ud));		
	}
	
	// Entry points used by the forwarder classes
	public static void sendReplyFor(UdpDiscoveryManager manager, UdpDiscoveryData req)
	{
		manager.sendReply(req);
	}
	
	public static void udpDataReceivedReq(UdpDiscoveryManager manager, Object sender, UdpListener.UdpRxData ea)
	{
		manager.OnUdpDataReceivedReq(sender, ea);
	}
	
	public static void udpDataReceivedAns(UdpDiscoveryManager manager, Object sender, UdpListener.UdpRxData ea)
	{
		manager.OnUdpDataReceivedAns(sender, ea);
	}
	
	private void sendReply(UdpDiscoveryData req) // request reply
	{
		// Sends to the request's source address on the port of its first protocol entry, which for
		// requests built by ScanStart is the scanner's receive port.
		_listAns.SendData(req._addr, req._prot[0].PortGet(), _ans.serilize());
	}
	
	public static interface UdpDiscoveryManagerListener
	{
		public void OnScanCompleted(Object o, UdpDiscoveryResult dsc);
		/**
		 * Returning false from any listener suppresses the reply to that request.
		 */
		public boolean OnDiscoveryRequestReceived(Object o, UdpDiscoveryData ued);
	}
	
	public void UdpDiscoveryManagerListenerAdd(UdpDiscoveryManagerListener ev) { _evList.add(ev); }
	public void UdpDiscoveryManagerListenerRemove(UdpDiscoveryManagerListener ev) { _evList.remove(ev); }	
	
	public class UdpDiscoveryResult
	{		
		/**
		 * Filled by the answer handler while a scan runs; Result returns this live list, not a
		 * copy.
		 */
		List<UdpDiscoveryData> _data = new ArrayList<UdpDiscoveryData>();
				
		public List<UdpDiscoveryData> Result()
		{
			return _data;	
		}
		
		/**
		 * Returns the first answer of the given type in arrival order, or null.
		 */
		public UdpDiscoveryData ResultFirst(UdpDiscoveryData.DeviceType dt)
		{
			for (int d = 0; d < _data.size(); d++)
			{
				if (_data.get(d) != null && _data.get(d).DeviceTypeGet() == dt)
				{
					return _data.get(d);
				}			
			}
			return null;
		}
		
		public UdpDiscoveryData ResultFirst(UdpDiscoveryProtocolData.ProtocolType pt)
		{
			for (int d = 0; d < _data.size(); d++)
			{
				if (_data.get(d) != null &&
						_data.get(d).Protocols(pt).length != 0)
				{
					return _data.get(d);
				}			
			}
			return null;
		}
		
		/**
		 * Keeps arrival order; the break stops an answer from being added twice when it matches
		 * several requested types.
		 */
		public List<UdpDiscoveryData> Result(UdpDiscoveryProtocolData.ProtocolType... pt)
		{
			List<UdpDiscoveryData> res = new ArrayList<UdpDiscoveryData>();
			for (int d = 0;  d < _data.size(); d++)
			{
				for (int i = 0; i < pt.length; i++)
				{
					if (_data.get(d) != null &&
							_data.get(d).Protocols(pt[i]).length != 0)
					{
						res.add(_data.get(d));
						break;
					}
				}
			}
			return res;		
		}

		public List<UdpDiscoveryData> Result(UdpDiscoveryData.DeviceType... dt)
		{
			List<UdpDiscoveryData> res = new ArrayList<UdpDiscoveryData>();
			for (int d = 0;  d < _data.size(); d++)
			{
				for (int i = 0; i < dt.length; i++)
				{
					if (_data.get(d) != null &&
							_data.get(d).DeviceTypeGet() == dt[i])
					{
						res.add(_data.get(d));
						break;
					}
				}
			}
			return res;		
		}
		
		@Override
		public String toString()
		{
			StringBuilder sb = new StringBuilder();
			sb.append("Discovery Result:\r\n");
			sb.append(Utilities.ArrayPrint("\r\n", _data));
			return sb.toString();
		}
	}
}
