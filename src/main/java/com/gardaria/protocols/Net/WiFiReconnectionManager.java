/*
 * Tries to keep the device on a remembered target Wi-Fi SSID. The constructor gets the Wi-Fi and
 * connectivity managers, creates a TimerEx with a ReconnectTickListener added, and registers two
 * receivers: one for connectivity changes and one for scan results. When connectivity reports
 * Wi-Fi down while a target is set, the timer is enabled. TmrTick starts a scan, and the scan
 * receiver looks for the target in the results and changes the timer period. Dispose must be
 * called to unregister both receivers and dispose the timer.
 */
package com.gardaria.protocols.Net;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.SupplicantState;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;

import com.gardaria.android.libutility.logging.Log;
import com.gardaria.protocols.IDisposable;
import com.gardaria.protocols.Utils.TimerEx;
import com.gardaria.protocols.Utils.Utilities;

import java.util.List;

import unnamed.ReconnectTickListener;

public class WiFiReconnectionManager implements IDisposable
{

	private static final String TAG ="WIFIMNG";
	Context _c;
	WifiManager _wmng;
	ConnectivityManager _cmng;
	TimerEx _tmr;
	/**
	 * Target SSID; while it is null or empty, both receivers return without acting.
	 */
	String _ssID;

   public WiFiReconnectionManager(Context c)
	{
			
		_c=c;
		_wmng=(WifiManager) c.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
		_cmng=(ConnectivityManager) c.getSystemService(Context.CONNECTIVITY_SERVICE);
		
		_tmr=new TimerEx();			
		_tmr.TickListenerAdd(new ReconnectTickListener(2, this));
		
		// Both receivers are registered on the constructor's context and unregistered from the
		// same stored context in Dispose.
		c.registerReceiver(_wrec,new IntentFilter(android.net.ConnectivityManager.CONNECTIVITY_ACTION));
		c.registerReceiver(_wrecScn, new IntentFilter(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION));
	

	}

@Override
	   public void  Dispose ()
		{
			_c.unregisterReceiver(_wrec);
			_c.unregisterReceiver(_wrecScn);
			
			if(_tmr!=null)
			{	
				_tmr.Dispose();
				
			}
			
		}
	   public String TargetSSIDGet()
	   {
		   return _ssID;
	   }
	
	   
       /**
        * Clears the target, then looks only at the first Wi-Fi entry among all networks. The SSID
        * is stored only if that network is connected and the supplicant is COMPLETED. The break
        * stops the search at that entry even when it is disconnected, which leaves the target
        * null.
        */
       @SuppressLint("MissingPermission") public String   TargetSSIDSet()
	   {	
			_ssID=null;
			if(_wmng.isWifiEnabled())
			{
				Network[] an=_cmng.getAllNetworks();
				for (int i=0; i<an.length;i++)
				{
					NetworkInfo ni= _cmng.getNetworkInfo(an[i]);
					
					if(ni.getType()==ConnectivityManager.TYPE_WIFI)
					{
		
						if (ni.isConnected()==true)
						{
							WifiInfo info=_wmng.getConnectionInfo();
							if(info.getSupplicantState()==SupplicantState.COMPLETED)
							{
								_ssID=info.getSSID();
							}
						}
						break;
					}						
				}
			}
			

			android.util.Log.i("WIFIMNG","TargetSSIDSet: "+_ssID);
			
		   
			
	
			return _ssID;
		
  	   }
	   public void TargetSSIDSet(String ssID)
	   {
	  		// Stored as given; the scan receiver compares it against both bare and quoted scan
	  		// names.
	  		_ssID=ssID;
	  						   
	   }

	public void TmrTick(Object sender)
	{					
			_wmng.startScan();	}

	BroadcastReceiver _wrec=new BroadcastReceiver()
	{
		@Override
		@SuppressLint("MissingPermission") public void onReceive(android.content.Context context, Intent intent)
			{	   
		
				boolean connected=_cmng.getNetworkInfo(ConnectivityManager.TYPE_WIFI).isConnected();
				Log.i(TAG,"Wifi: "+_cmng.getNetworkInfo(ConnectivityManager.TYPE_WIFI).isConnected());

				if(Utilities.StringIsNullOrEmpty(_ssID))
						return;
				// The timer is enabled only when it is not already running, so repeated disconnect
				// broadcasts do not restart it.
				if((!connected && _tmr.IsEnabled()==false))
				{
						_tmr.Enable(null, 10000L);
				}
			}		
										 
	};
	BroadcastReceiver _wrecScn=new BroadcastReceiver() 
	{
	@Override
	public void onReceive(Context c, Intent intent) 
	{
	      boolean success = intent.getBooleanExtra(WifiManager.EXTRA_RESULTS_UPDATED, false);
	      boolean found=false;
	      List<ScanResult> results;
	      if (Utilities.StringIsNullOrEmpty(_ssID))
	    	  return;
	    		  		
	      if (success) 
	      {      
	    	  results= _wmng.getScanResults();	
	    	  int i;
	    	  
	    	  for (i=0;i<results.size();i++) 
	    	  {	    	
	    		  if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
	    		  {
	    			  if(_ssID.equals(String.valueOf(results.get(i).getWifiSsid())))
	    				  found=true;
	    	        }
	    		  else
	    		  {	    		
	    			  // getSSID wraps UTF-8 names in quotes while ScanResult.SSID is bare, so a
	    			  // target in either form matches. From TIRAMISU on, the comparison uses the
	    			  // text of getWifiSsid().
	    			  if(_ssID.equals(results.get(i).SSID) || _ssID.equals("\"" + results.get(i).SSID + "\""))
	    				  found=true;
	    		  }	    	
	    		  if(found==true)
	    			  break;
	    	  } // for result

	    	  // Target absent from fresh results: the timer period is changed to 10000. When the
	    	  // target is found, the timer is left as it is.
	    	  if(found==false)
	    	  {
	    		  _tmr.Change(10000L);    
	    	  }	    	  

	      } // success
	      else
	      {
	    	  // Results were not updated, so the shorter value 5000 is used for the next attempt.
	    	  _tmr.Change(5000L);	    	  
	      }     
		    
	      
	}      //on Receive   
	}; //broadcast
}
