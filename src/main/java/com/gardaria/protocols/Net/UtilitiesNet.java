/*
 * Static helpers for an Android device's networking. Several read Wi-Fi state from WifiManager's
 * DhcpInfo and turn its packed int addresses into InetAddress values, such as the gateway
 * (hotspot) address and the subnet broadcast address. Others run a single system ping, convert
 * between dotted IPv4 text and 4-byte arrays, and check port numbers. The ethernet helpers read
 * and update an XML device configuration at one fixed path, and only do so when
 * UtilitiesAndroid.DeviceIsGardaria() is true. The class is abstract and has only static members,
 * so callers never create an instance.
 */
package com.gardaria.protocols.Net;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.DhcpInfo;
import android.net.wifi.SupplicantState;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.util.Log;

import com.gardaria.protocols.SerializeData;
import com.gardaria.protocols.Utils.Utilities;
import com.gardaria.protocols.Utils.UtilitiesAndroid;
import com.gardaria.protocols.Utils.UtilitiesFile;
import com.gardaria.protocols.Utils.Xml.XmlDoc;
import com.gardaria.protocols.Utils.Xml.XmlElement;

import java.io.File;
import java.io.IOException;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.nio.ByteOrder;

import unnamed.DimensionType;
import unnamed.Report;

public abstract class UtilitiesNet 
{

	/***************************************************************************************/
	/**********************************    NETWORK   ***************************************/
	/*************************************************************************************/
	public static String HotspotAddressGet(Context c)
	{
		WifiManager mgr;

		mgr = (WifiManager) c.getSystemService(Context.WIFI_SERVICE);
		DhcpInfo d = mgr.getDhcpInfo();

		int hostAddress = d.gateway;
		BigInteger bi = BigInteger.valueOf(hostAddress);
		if (ByteOrder.nativeOrder().equals(ByteOrder.LITTLE_ENDIAN)) {
			bi = BigInteger.valueOf(Integer.reverseBytes(hostAddress));
		}
		byte[] abyte = bi.toByteArray();
		try {
			return InetAddress.getByAddress(abyte).getHostAddress();
		} catch (UnknownHostException unknownhostexception) {
			Log.e("", "Error getting Hotspot IP address ", unknownhostexception);
			// Callers get null rather than an exception when the bytes cannot form an address.
			return null;
		}
	}

	/**
	 * Blocks the calling thread until the ping process exits. It returns true only for exit status
	 * 0, and false for any other status, an interrupt or a failure to start the process.
	 */
	public static boolean Ping(String ip)
	{
		Runtime runtime = Runtime.getRuntime();
		int mExitValue;
		try {
			// String.valueOf turns a null ip into the text "null" instead of throwing here.
			Process  mIpAddrProcess = runtime.exec(new String[] {"/system/bin/ping", "-c", "1", String.valueOf(ip)});
			mExitValue            = mIpAddrProcess.waitFor();
			System.out.println(" mExitValue "+mExitValue);
		} catch (InterruptedException ignore) {
			ignore.printStackTrace();
			return false;
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		}
		if(mExitValue==0)
			return true;
		return false;
	}
	public static boolean Ping(InetAddress ip)
	{
		// Uses the literal address text, so no name lookup is involved; ip must not be null.
		return Ping(ip.getHostAddress());
		
	}
	/**
	 * Returns null when DeviceIsGardaria() is false or the file cannot be read as a string.
	 * Otherwise it returns a configuration filled by LoadFromXml.
	 */
	public static DeviceAddressConfiguration EthernetConfigRead()
	{	
		DeviceAddressConfiguration eth=null;
	
				if(UtilitiesAndroid.DeviceIsGardaria())
				{
				String s = UtilitiesFile.FileReadAsString(_pathDevCfg); // on gardaria
				if(s!=null)
				{
					eth=new   DeviceAddressConfiguration ();
					eth.LoadFromXml(s);
				}
				}
		
		return eth;
	}
	
	/**
	 * Returns false when DeviceIsGardaria() is false, cfg is null or cfg.IsValid() fails. If the
	 * file is absent, a new document is written. Otherwise the existing document is edited in
	 * place, so elements other than ethernet are kept.
	 */
	public static boolean EthernetConfigSave(DeviceAddressConfiguration cfg )
	{		
		if(!UtilitiesAndroid.DeviceIsGardaria())
			return false;
		
		if(cfg==null)
			return false;
		
		if(!cfg.IsValid())
			return false;			
		
        File i=new File(_pathDevCfg);
        if(!i.exists())		
        {
        	// New skeleton with CRLF line endings and tab indentation. The body of hardware is
        	// exactly what cfg.toString() returns.
        	String xml="<?xml version=\"1.0\"?>\r\n";
        	xml+="<deviceConfig version=\"1\">\r\n";
        	xml+="\t<config>\r\n";
        	xml+="\t\t<hardware>\r\n";
        	xml+="\t\t\t";
        	xml+=cfg.toString();
        	xml+="\r\n";
        	xml+="\t\t</hardware>\r\n";
        	xml+="\t</config>\r\n";        	
        	xml+="</deviceConfig>";
        	UtilitiesFile.FileWrite(_pathDevCfg,true,xml);		
        	
        	return true;
        	
        }
        else
        {
        	XmlDoc doc=new XmlDoc();
        	doc.Load(_pathDevCfg);
        	
        	doc.FirstElement().TextTrim(true);
        		
        	// Each level is created only when it is missing. An existing file that lacks config,
        	// hardware or ethernet gains them, and repeated saves reuse the first matching element
        	// instead of adding another.
        	if(doc.FirstElement().ElementGetFirst("config")==null)
        	{
        		doc.FirstElement().ItemAdd(new XmlElement("config"));         		
        	}
        	
        	if(doc.FirstElement().ElementGetFirst("config").ElementGetFirst("hardware")==null)
        	{        		
        		doc.FirstElement().ElementGetFirst("config").ItemAdd(new XmlElement("hardware"));      
        	}
        	
        	if(doc.FirstElement().ElementGetFirst("config").ElementGetFirst("hardware").ElementGetFirst("ethernet")==null)
        	{
        		doc.FirstElement().ElementGetFirst("config").ElementGetFirst("hardware").ItemAdd(new XmlElement("ethernet"));      				
        	}
        	
        	XmlElement ele;
        	
        	ele=doc.FirstElement().ElementGetFirst("config").ElementGetFirst("hardware").ElementGetFirst("ethernet");
        
        	// Mode is always written as STATIC whatever cfg holds; the other four attributes come
        	// straight from cfg's fields and overwrite any earlier values.
        	ele.AttributeValueSet("mode","STATIC");	
        	ele.AttributeValueSet("address",cfg._ip);	
        	ele.AttributeValueSet("mask",cfg._subNetMask);	
        	ele.AttributeValueSet("gateway",cfg._gateway);	
        	ele.AttributeValueSet("dns",cfg._dns);	
        	ele.ContentSet();
        		
        	doc.Write(_pathDevCfg);					
        	
        }		
		return true;
	}

	/**
	 * Read and save both use this single path.
	 */
	private static final String _pathDevCfg	="/storage/self/primary/SysApps/DeviceConfig.xml";

	/***************************************************************************************/
	/**********************************    IP  ***************************************/
	/*************************************************************************************/
	public static byte[]	IPV4AddressParse(String ip)
	{
		byte[] r=new byte[4] ;		
		String[] s;
		short a;

		if(Utilities.StringIsNullOrEmpty(ip))
		{
			Report.logError( "address must not be empty or null" );		
			return null;
		}

		s=Utilities.StringSplit(ip,new char[]{'.'});
		if (s.length != 4)
		{
			Report.logError( "IP V4 address must be in xxx.xxx.xxx.xxx format");
			return null;			
		};

		for (int i=0;i<4;i++)
		{
			try
			{
			// Text that is not a number, or that is outside the short range (above 32767), throws
			// and is rejected. Values such as "300" or "-1" parse but fail the range check below.
			a = Short.parseShort( s[i]);
			}
			catch(Exception ex)
			{
				
				Report.logError( DimensionType.concat(i,"IP V4 address must be in xxx.xxx.xxx.xxx format value "," is incorrect it must be a number"));
				return null;
			}
			if ((a < 0) ||(a > 255))
			{
				Report.logError( DimensionType.concat(i,"IP V4 address must be in xxx.xxx.xxx.xxx format value ",
				" is incorrect it must be a number between 0 and 255"));
				
				return null;
			}
			r[i] = Utilities.ToUnsigned(a);

		
		};
		return  r;
	}

	/**
	 * Reverses IPV4AddressParse: each byte goes through Unsigned2Int, so the byte 0xC0 prints as
	 * 192, not -64. A null array or one of the wrong length is logged and gives null.
	 */
	public static String IPV4AddressToString(byte[] ip)
	{
		

		if((ip==null) ||(ip.length!=4))
		{
			Report.logError( "IP V4 must be a byte array of 4 elements");
			return null;
		}
		String a,b,c,d;
		a=String.valueOf(Utilities.Unsigned2Int(ip[0]));
		b=String.valueOf(Utilities.Unsigned2Int(ip[1]));
		c=String.valueOf(Utilities.Unsigned2Int(ip[2]));
		d=String.valueOf(Utilities.Unsigned2Int(ip[3]));
	
		return a+"."+b+"."+c+"."+d;
	}
	
	/**
	 * getByName may do a DNS lookup for a host name. On UnknownHostException it prints the trace
	 * and returns null.
	 */
	public static InetAddress  InetAddressGet(String address)
	{
		
		InetAddress add=null;
		try {
			add = InetAddress.getByName(address);
		} catch (UnknownHostException e) {			
			e.printStackTrace();			
		}
		return  add ;
	}
	/**
	 * Accepts only 1..65534; zero, negative values and 65535 are rejected.
	 */
	public static boolean PortIsValid(int port)
	{
		if(port<=0)
			return false;
		if(port>=65535)
			return false;
		return true;
	}

	/**
	 * Same range as PortIsValid, but a rejection is also logged as a warning.
	 */
	public static boolean PortIsValid2(int port)
	{
		if(!PortIsValid( port))
		{				
			Report.logWarning( "invalid port value");
			return false;
		}
		return true;
	}

	/**
	 * Broadcast is (ip & mask) | ~mask on DhcpInfo's packed ints. For ip 0x1401A8C0 and mask
	 * 0x00FFFFFF, the AND gives 0x0001A8C0 and the OR gives 0xFF01A8C0, which
	 * SerializeData.ToByteArray then converts to bytes.
	 */
	public static InetAddress  WiFiBroadcastAddressGet(Context c)
	{
		WifiManager mgr  =(WifiManager) c.getSystemService(Context.WIFI_SERVICE);
		DhcpInfo dhcp = mgr.getDhcpInfo();
		int mask = dhcp.netmask;

		// use a default mask when none is reported
		if (mask == 0)
		{
			// In DhcpInfo's layout, with the first octet in the lowest byte, this mask keeps the
			// first three octets.
			mask = 0x00FFFFFF;
		}

		InetAddress r=null;
		try {
			// On UnknownHostException the trace is printed and null is returned.
			r=InetAddress.getByAddress(SerializeData.ToByteArray((dhcp.ipAddress & mask) | ~mask));
		} catch (UnknownHostException e) {
			e.printStackTrace();
		}
		return r;
	} // WIFI address

	/**
	 * The caller supplies the mask in the same packed layout as DhcpInfo. Returns null when no
	 * DHCP info is available.
	 */
	public static InetAddress  WiFiBroadcastAddressGet(Context c, int mask)
	{
		WifiManager mgr  =(WifiManager) c.getSystemService(Context.WIFI_SERVICE);
		DhcpInfo dhcp = mgr.getDhcpInfo();
		
		if (dhcp == null)
		{
			return null;
		}
		
		int broadcast = (dhcp.ipAddress & mask) | ~mask;
    
		InetAddress r=null;
    
		try {
			r=InetAddress.getByAddress(SerializeData.ToByteArray(broadcast));
		} catch (UnknownHostException e) {
			e.printStackTrace();
		}
		return r;	
	} // WIFI address

	public static WifiInfo WiFiInfoGet(Context c)
	{		
		WifiManager mgr	   =(WifiManager) c.getSystemService(Context.WIFI_SERVICE);
		return	mgr.getConnectionInfo();
	}
	public static DhcpInfo WiFiDhcpInfoGet(Context c)
	{		
		WifiManager mgr	   =(WifiManager) c.getSystemService(Context.WIFI_SERVICE);
		return	mgr.getDhcpInfo();
	}
			
	public static boolean WiFiConnectedGet(Context c)
	{				
		return	((ConnectivityManager) c.getSystemService(Context.CONNECTIVITY_SERVICE)).getNetworkInfo(ConnectivityManager.TYPE_WIFI).isConnected();
		
	}
	public static String WiFiConnectedSSIDGet(Context c)
	{				
		String ssid;
		WifiManager mgr	   =(WifiManager) c.getSystemService(Context.WIFI_SERVICE);
		WifiInfo win=mgr.getConnectionInfo();
		// Returns the SSID only once the supplicant has finished associating (COMPLETED); in any
		// earlier or failed state it returns null.
		if( win.getSupplicantState()==SupplicantState.COMPLETED)
			ssid=win.getSSID();
		else
			ssid=null;
						
		return ssid;
		
	}
	public static	boolean  WiFiEnableGet(Context c)
	{
		// Gets WifiManager from the application context instead of the caller's context.
		WifiManager mgr= (WifiManager) c.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
		return mgr.isWifiEnabled();
		
	}
	public static void WiFiEnableSet(Context c, boolean enable)
	{
		WifiManager mgr= (WifiManager) c.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
		mgr.setWifiEnabled(enable);
		
		
	}
}
