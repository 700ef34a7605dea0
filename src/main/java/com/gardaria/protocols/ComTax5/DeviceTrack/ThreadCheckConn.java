/*
 * Supervises the device-tracking connection. Each OnMainLoop pass checks that tracking is enabled,
 * the taximeter is initialised and a network is active. It then resolves and connects when
 * disconnected, rechecks DNS at intervals, logs in, and sends lite tracking and pings,
 * disconnecting on silence. State lives in the manager's Status() and Config(). Every early return
 * sleeps first, which paces retries: 20 s after a failed TCP connect, 5 s after a timeout
 * disconnect, 3 s otherwise.
 */
package com.gardaria.protocols.ComTax5.DeviceTrack;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.ConnectivityManager;

import com.gardaria.protocols.Logging.Log;
import com.gardaria.protocols.Logging.LogManager;
import com.gardaria.protocols.Net.UtilitiesNet;
import com.gardaria.protocols.SendDataResult;
import com.gardaria.protocols.Utils.ThreadLoop;
import com.gardaria.protocols.Utils.Utilities;
import com.gardaria.protocols.Utils.UtilitiesAndroid;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Random;

class ThreadCheckConn extends ThreadLoop
{
    static final String TAG = "THCONN";
    
    /**
     * Failure count shown in log lines. It is raised on TCP connect and login failures and reset,
     * besides construction, only when CheckIP forces a reconnect.
     */
    int _conFailure;
    /**
     * Rotating index into the sorted DNS results used by ResolveDns. It starts random and is
     * re-randomised when CheckIP no longer finds the connected address.
     */
    private int _srv;
    Comparator<InetAddress> _addrComp;
    
    public ThreadCheckConn(DeviceTrackManager dtm)
    {
        _conFailure = 0;
        _srv = new Random().nextInt();
        _dtm = dtm;
        _cm = (ConnectivityManager)(_dtm._c.getSystemService(Context.CONNECTIVITY_SERVICE));

        _addrComp = new Comparator<InetAddress>()
        {
			@Override
			public int compare(InetAddress left, InetAddress right) 
			{
				return left.getHostAddress().compareTo(right.getHostAddress());
			}
        };
        Init(1000, 5, true, TAG);
    }
    
    ConnectivityManager _cm;
    DeviceTrackManager _dtm;
	
	/**
	 * An IPv4 literal returns true if InetAddress.getByAddress accepts the parsed bytes. A host
	 * name returns false when its DNS answer lacks lastCheckedIP; a null lastCheckedIP matches no
	 * entry. An empty answer or a resolution exception returns true, so the connection is kept.
	 * LastCheckedDns is stamped first, which restarts the interval tested in OnMainLoop.
	 */
	private	boolean CheckIP(InetAddress lastCheckedIP)
	{
        try
        {
            _dtm.Status().LastCheckedDns = Utilities.DateTimeNow();
            byte[] ba = UtilitiesNet.IPV4AddressParse(_dtm.Config().RemoteEndpointIP);
            try
            {
                InetAddress.getByAddress(ba);
                return true;
            }
            catch (Exception e)
            {
                return false;
            }
        }
        catch (Exception e)
        {
            InetAddress [] list;

            try
            {
                list = InetAddress.getAllByName(_dtm.Config().RemoteEndpointIP);
                if (list.length > 0)
                {
                    Arrays.sort( list, _addrComp );
                    for (int i =0; i < list.length; i++)
                        if (list[i].equals(lastCheckedIP))
                        {
                            LogManager.Instance.WriteLog(0, Log.LogType.DBG, "CheckIP: " + lastCheckedIP + " Ok, DNS Resolved: " + _dtm.Config().RemoteEndpointIP + " -> " + Utilities.ArrayPrint(" | ", list));
                            return true;
                        }
                                   
                    LogManager.Instance.WriteLog(0, Log.LogType.WRN, "CheckIP: " + lastCheckedIP + " Fail, DNS Resolved: " + _dtm.Config().RemoteEndpointIP + " -> " + Utilities.ArrayPrint(" | ", list));
                    _srv = new Random().nextInt();
                    return false;

                }
                else
                {
                    LogManager.Instance.WriteLog(0, Log.LogType.WRN, "CheckIP: DNS returned no IP, " + _dtm.Config().RemoteEndpointIP);
                    return true;
                }
            }
            catch (Exception x)
            {
                LogManager.Instance.WriteLog(0, Log.LogType.WRN, "CheckIP: Exception resolving IP, " + _dtm.Config().RemoteEndpointIP);
                return true;
            }
        }
	}

    /**
     * Returns the address to connect to, or null. A parseable IPv4 literal is used directly. A
     * host name is resolved, sorted and indexed by _srv, which advances each call. With _srv = -7
     * and three addresses, 2147483641 % 3 is 1, so the second address is picked. Only
     * UnknownHostException is caught around resolution.
     */
    private	InetAddress ResolveDns()
    {
        byte[] ba;
        try
        {
            _dtm.Status().LastCheckedDns = Utilities.DateTimeNow();
            ba = UtilitiesNet.IPV4AddressParse(_dtm.Config().RemoteEndpointIP);
        }
        catch (Exception ex)
        {
            InetAddress [] list;

            try
            {
                list = InetAddress.getAllByName(_dtm.Config().RemoteEndpointIP);
                if (list.length > 0)
                {
                    Arrays.sort( list, _addrComp );
                    // Mask the sign bit so a negative counter still gives a valid index
                    InetAddress addr = list[(_srv++ & Integer.MAX_VALUE) % list.length ];
                    _dtm.WriteLog(Log.LogType.WRN, "DNS Resolved: " + _dtm.Config().RemoteEndpointIP + " -> " + Utilities.ArrayPrint(" | ", list) + " selected: " + addr);
                    return addr;
                }
                else
                {
                    _dtm.WriteLog(Log.LogType.WRN, "DNS returned no IP " + _dtm.Config().RemoteEndpointIP);
                }
            }
            catch (UnknownHostException e)
            {
           	 	e.printStackTrace();
           	 	_dtm.WriteLog(Log.LogType.WRN, "Failed to resolve DNS " + _dtm.Config().RemoteEndpointIP);
            }
            return null;
        }
        try
        {
            return InetAddress.getByAddress(ba);
        }
        catch (Exception e)
        {
            return null;
        }
    }

    @Override
    @SuppressLint("MissingPermission")
	public void OnMainLoop()
    {
    	if (!_dtm.Enabled())
        {
        	_dtm.WriteLog(Log.LogType.DBG, "Device Track Disabled");
        	UtilitiesAndroid.ThreadSleep(3000);
            return;
        }
        else if (!_dtm.Status().TaxInited)
        {
        	_dtm.WriteLog(Log.LogType.DBG, "Taximeter not inited");
        	UtilitiesAndroid.ThreadSleep(3000);
            return;
        }
        else if (_cm.getActiveNetwork() == null)
        {
        	_dtm.WriteLog(Log.LogType.INF, "Network not active ");
            _dtm.Status().StatusSet(DeviceTrackStatusEnum.Disconnected);
        	UtilitiesAndroid.ThreadSleep(3000);
            return;
        }
        
        if(_dtm.Status().Status() == DeviceTrackStatusEnum.Disconnected)
        {
            InetAddress ia  = ResolveDns();
            if (ia == null)
            { 
            	_dtm.WriteLog(Log.LogType.WRN, "Unable to resolve: " + _dtm.Config().RemoteEndpointIP);
                
            	UtilitiesAndroid.ThreadSleep(3000);
                return;
            }

            //Connect to remote destination
            _dtm.WriteLog(Log.LogType.INF, "Connecting to " + ia + ":" + _dtm.Config().RemoteEndpointPort);
            if(!_dtm.StartAndWaitConnectionSuccess(ia, _dtm.Config().RemoteEndpointPort, 10000))
            {
                // A failed connect clears CurrentIP and backs off 20 s, the longest wait in the
                // loop.
                _conFailure++;
                _dtm.Status().CurrentIP = null;
                _dtm.WriteLog(Log.LogType.INF, "TCP Connection failure " + _conFailure);
                
            	UtilitiesAndroid.ThreadSleep(20000); 
                return;
            }
            
            // Stamping the time here starts the ping and timeout windows fresh, so the
            // ConnectionTimeOut check below does not drop a new link at once.
            _dtm.Status().LastReceivedMessage = Utilities.DateTimeNow();
            _dtm.Status().CurrentIP = ia;
            _dtm.WriteLog(Log.LogType.INF, "TCP Connected " + ia);
        }
        
        // The && skips CheckIP until RemoteEndpointDnsCheck seconds (300 by default) have passed.
        // On a mismatch the link is closed and marked Disconnected, so the next pass resolves
        // again.
        if (_dtm.Status().LastCheckedDnsSpan() > _dtm.Config().RemoteEndpointDnsCheck && !CheckIP(_dtm.Status().CurrentIP))
        {
        	_dtm._ds.Disconnect();
            _dtm.Status().StatusSet(DeviceTrackStatusEnum.Disconnected);
            _conFailure = 0;
            
        	UtilitiesAndroid.ThreadSleep(3000); 
            return;
        }
        
        // Any status other than Connected triggers a login wait of LoginAnswerTimeOut (15000 by
        // default). A missing answer counts as a failure.
        if (_dtm.Status().Status() != DeviceTrackStatusEnum.Connected)
        {
            if (!_dtm.SendLoginData(_dtm.Config().LoginAnswerTimeOut))
            {
                _conFailure++;
            	_dtm.WriteLog(Log.LogType.INF, "Login Answer not received " + _conFailure);
            	UtilitiesAndroid.ThreadSleep(3000); 
                return;
            }
        }

        // Either limit triggers a send. With the defaults 60 and 200, a pass only 45 s after the
        // last send still sends if the odometer is 250 past its baseline.
        if (_dtm.Status().LastLiteTrackingSpan() >= _dtm.Config().TrackingLiteTime || _dtm.Status().LastLiteTrackingDistDiff() > _dtm.Config().TrackingLiteDistance)
        {
        	_dtm.SendTrackingLite();
        } 

        // With the defaults 60 and 90, a silent link gets ping attempts after 60 s and is dropped
        // after 90 s unless LastReceivedMessage is refreshed meanwhile. A failed ping only sleeps
        // 3 s and falls through to the timeout check.
        if (_dtm.Status().LastReceivedMessageSpan() > _dtm.Config().PingTime)   //Send PING after configured time passed without answer
        {
            if (_dtm.Status().Status() == DeviceTrackStatusEnum.Connected)
            {
                if (_dtm._dtc.SendPingAndWaitAck(_dtm.Config().AckTimeOut) != SendDataResult.OK)
                {
                	UtilitiesAndroid.ThreadSleep(3000); 
                }
            }
        }
        
        if (_dtm.Status().LastReceivedMessageSpan() > _dtm.Config().ConnectionTimeOut) //Disconnect and retry after too long without comunication
        {
        	_dtm.WriteLog(Log.LogType.INF, "Disconnection message not received for too long " + _conFailure);
        	_dtm._ds.Disconnect();
            _dtm.Status().StatusSet(DeviceTrackStatusEnum.Disconnected);
            
        	UtilitiesAndroid.ThreadSleep(5000); 
            return;
        }
    }

	/**
	 * Waits 4 s in OnPreLoop before any OnMainLoop work.
	 */
	@Override
	public void OnPreLoop() 
	{
		UtilitiesAndroid.ThreadSleep(4000);
	}
}
