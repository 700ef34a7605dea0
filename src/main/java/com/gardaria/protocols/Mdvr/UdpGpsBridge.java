/*
 * Forwards NMEA sentences from Android's OnNmeaMessageListener to a fixed address and port over
 * UDP, and can send a seat-belt alarm sentence the same way. Sentences are turned into bytes on
 * the caller's thread and queued on a single-thread executor, so datagrams leave in queue order
 * and the caller's thread never waits on the network. close clears the enabled flag, closes the
 * socket and shuts down the executor. The LocationListener callbacks do nothing.
 */
package com.gardaria.protocols.Mdvr;

import android.location.Location;
import android.location.LocationListener;
import android.location.OnNmeaMessageListener;
import android.os.Bundle;

import com.gardaria.protocols.Utils.Utilities;

import java.io.Closeable;
import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class UdpGpsBridge implements OnNmeaMessageListener, LocationListener, Closeable {
	
	public class StringSender implements Runnable {
		UdpGpsBridge _bri;
		byte[] _nmea;
		
		
		public StringSender(UdpGpsBridge bridge, byte[] nmea) {
			_bri = bridge;
			_nmea = nmea;
		}

		@Override
		public void run() {
			try {
				synchronized (_bri) {
					UdpGpsBridge.this.ds.send(new DatagramPacket(_nmea, _nmea.length, _bri._ip, _bri._port));
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	private DatagramSocket ds = null;
	
	private boolean _enabled = false;
	
	private InetAddress _ip = null;

	private int _port = -1;
	
	private ExecutorService _thPoolSender = Executors.newSingleThreadExecutor();

	@Override
	public void close()
	{
		_enabled = false;
		if(ds != null && !ds.isClosed())
			ds.close();
		_thPoolSender.shutdown();
	}
	
    public boolean getEnabled() {
		return _enabled;
	}

	@Override
    public void onNmeaMessage(String message, long timestamp) {
    	// Sentences that arrive while the bridge is disabled are dropped.
    	if(!_enabled) return;
    	
    	String nmea = message;
    	if(!nmea.endsWith("\r\n")) nmea+="\r\n";
    	if(!nmea.endsWith("\r\n")) nmea+="\r\n";
		byte[] NmeaBuff = null;
		
		// GNRMC is renamed to GPRMC. The NMEA checksum covers the sentence text, so the renamed
		// sentence goes through Utilities.NMEAcrcSetGps before encoding.
		if(nmea.startsWith("$GNRMC")){
			nmea = nmea.replace("GNRMC", "GPRMC");
			nmea = Utilities.NMEAcrcSetGps(nmea);
			NmeaBuff = nmea.getBytes(StandardCharsets.US_ASCII);
		}
		else
		{
			NmeaBuff = nmea.getBytes(StandardCharsets.US_ASCII);

		}
		
		_thPoolSender.execute(new StringSender(this, NmeaBuff));
    }
    
    public UdpGpsBridge(InetAddress broadcastAddress) throws SocketException {
    	// The remote port defaults to 6003, and the local port is the same number as the remote
    	// one.
    	this(broadcastAddress, 6003);
    }
    
    public UdpGpsBridge(InetAddress broadcastAddress, int port) throws SocketException {
    	this(broadcastAddress, port, port);
    }
    
    public UdpGpsBridge(InetAddress broadcastAddress, int port,  int portLocal) throws SocketException {
    	this._port = port;
		this.ds = new DatagramSocket(portLocal);
		this._ip = broadcastAddress;
	}

    public void setAlarm(boolean seatBeltLeft, boolean seatBeltRight, boolean seatBeltDriver){
    	// Chk counts the set flags, and only its parity chooses the value after '*'. With left and
    	// driver set, Chk is 2, giving 40; with one flag set it is 1, giving 41.
    	int Chk = (seatBeltLeft ? 1 : 0) + (seatBeltRight ? 1 : 0) + (seatBeltDriver ? 1 : 0);
    	int ChkXor = Chk % 2 == 0 ? 40 : 41;
		// Unlike onNmeaMessage, this sends whether or not the bridge is enabled.
		String cmd = String.format("$DGALR,%d,%d,%d*%d\r\n", seatBeltLeft ? 1 : 0, seatBeltRight ? 1 : 0, seatBeltDriver ? 1 : 0, ChkXor);
		
		byte[] NmeaBuff = cmd.getBytes(StandardCharsets.US_ASCII);
		
		_thPoolSender.execute(new StringSender(this, NmeaBuff));
    }

	@Override
	public void onLocationChanged(Location location) {
	}
	
	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {
	}


	@Override
	public void onProviderEnabled(String provider) {
	}

	@Override
	public void onProviderDisabled(String provider) {
	}

	public void setEnabled(boolean enabled) {
		_enabled = enabled;
	}
}
