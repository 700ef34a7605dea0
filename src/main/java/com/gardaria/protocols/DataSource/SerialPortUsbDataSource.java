/*
 * Drives a USB serial device through usb-serial-for-android as a data source with reconnect
 * support. A driver comes from a replaceable callback. By default that is the first driver from an
 * attached connection manager, or from probing attached devices. ProtocolStart refuses to run on
 * the main thread, refreshes the driver, waits for USB permission, then opens the device
 * connection and the port at the chosen index, sets line parameters, raises a connected status and
 * wakes the reader. The reader thread waits on a reset event, in steps of up to 10000 ms, while
 * the port is closed or not marked connected. Otherwise it reads with a 10000 ms timeout. A read
 * failure raises a disconnected status once and closes the port and connection. While _keepConn is
 * set, a connection manager reporting new drivers makes ProtocolStart run again on another thread.
 */
package com.gardaria.protocols.DataSource;

import android.content.Context;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbManager;
import android.util.Log;

import com.gardaria.android.libcomtax2.aitp.objects.EESetupComBaud;
import com.gardaria.protocols.ProtocolChannelType;
import com.gardaria.protocols.SendDataResult;
import com.gardaria.protocols.SerializeData;
import com.gardaria.protocols.Usb.UsbConnectionManagerSerialDriver;
import com.gardaria.protocols.Utils.ManualResetEvent;
import com.gardaria.protocols.Utils.UtilitiesAndroid;
import com.hoho.android.usbserial.driver.UsbSerialDriver;
import com.hoho.android.usbserial.driver.UsbSerialPort;
import com.hoho.android.usbserial.driver.UsbSerialProber;

import java.io.IOException;
import java.util.List;

import unnamed.Report;

public class SerialPortUsbDataSource extends DataSourceBase
{
	UsbManager _manager;
	UsbSerialDriver _driver;
	UsbDeviceConnection _connection;
	UsbSerialPort _port;
	ReaderThread _thrRdr;
	/**
	 * The manager's list is preferred over probing. The first driver found is returned, or null
	 * when the list is null or empty.
	 */
	IUsbDriverGet _getUsbCbk = new IUsbDriverGet() {
		@Override
		public UsbSerialDriver DeviceGet() {
			List<UsbSerialDriver> serialDrivers = null;
			if(_conMng != null) serialDrivers = _conMng.UsbSerialDrivers();
			else {
				// Find all available drivers from attached devices.
				UsbSerialProber prober = UsbSerialProber.getDefaultProber();
				serialDrivers = prober.findAllDrivers(_manager);
			}
			if(serialDrivers != null && serialDrivers.size() > 0) return serialDrivers.get(0);
			return null;
		}
	};
	
	/**
	 * With no current driver, this takes one from the callback. With a driver already set, it
	 * returns true when the callback finds none (clearing _driver) or a device with a different
	 * name (switching to it). It returns false when the name is the same, the callback is null or
	 * an exception is thrown.
	 */
	private boolean UpdateDriver()	{
		if(_getUsbCbk == null) return false;
		try {
			if(_driver == null)	{
				_driver = _getUsbCbk.DeviceGet();
				new StringBuilder("UpdateDriver: ").append(_driver);
				Log.i(TAG(), _driver.getDevice().getDeviceName());
				return _driver != null;
			}
			UsbSerialDriver newDriver = _getUsbCbk.DeviceGet();
			if(newDriver == null) {
				_driver = null;
				Log.i(TAG(), "UpdateDriver: no driver found");
				return true;
			}
			if(!_driver.getDevice().getDeviceName().equals(newDriver.getDevice().getDeviceName())) {
				_driver = newDriver;
				Log.i(TAG(), "UpdateDriver: " + _driver.getDevice().getDeviceName());
				return true;
			}
			return false;
		} catch(Exception e) { e.printStackTrace(); return false; }
	}
	
	public void UsbDriverGetCallbackSet(IUsbDriverGet getUsbDriver){
		// Passing null makes UpdateDriver return false without touching _driver.
		_getUsbCbk = getUsbDriver;
	}
	
	int _baud;
	int _portIndex, _baudRate, _dataBits, _stopBits, _parity;
	/**
	 * Set by a successful ProtocolStart and cleared when a disconnect is raised, so a disconnect
	 * is reported once per connection; the reader reads only while it is set.
	 */
	boolean _notifyDisc = false;
	Context _c;
	Thread _thr;
	/**
	 * _keepConn is set by ProtocolStart and cleared by ProtocolStop. It tells the permission wait
	 * loop and the driver-connected listener whether a connection is still wanted.
	 */
	boolean _closing, _keepConn;
	byte[] _rdBuff;
	
	public class ReaderThread implements Runnable
	{
		/**
		 * Signalled by ProtocolStart and finalize. The loop resets it before each wait, so only a
		 * set() after that reset ends the wait early.
		 */
		ManualResetEvent _mre = new ManualResetEvent(false);

		private ReaderThread() {}

		public void run() {
			int read_bytes = 0;
			
			while(!_closing)
			{
				// Sleep until the port is opened or the timeout expires
				if(_port == null || !_notifyDisc || !_port.isOpen()) {
					_mre.reset();
					_mre.waitOne(10000);
					continue;
				}
				
				read_bytes = 0;
	
				try {
					// The 10000 is the read timeout in milliseconds; a read that returns no bytes
					// just goes round the loop again.
					read_bytes = _port.read(_rdBuff, 10000);
				} catch(Exception ex) { ex.printStackTrace(); 
					// Read failure means the device is gone: report it and release the port
					if(_notifyDisc) { _notifyDisc = false; ConnectionStatusChangedRaise(false); }
					try {
						if(_port.isOpen())
						{
							try { _port.close(); } catch (Exception ex1) { ex1.printStackTrace(); }
							// The device connection is closed only when the port still reported
							// itself open; ProtocolStart opens a fresh one next time.
							_connection.close();
						}
					} catch (Exception ex1) { ex1.printStackTrace(); }
					read_bytes = 0; 
				}
				
				if(read_bytes > 0) {
					NewByteReceivedHandlerRaise(_rdBuff, 0, read_bytes);
				}
			}
		}
	}

	public SerialPortUsbDataSource(Context context, UsbSerialDriver driver, int portIndex, EESetupComBaud baudRate, int dataBits, int stopBits, int parity) {
		// The baud enum is turned into a numeric rate by ToPortBaud before the main constructor
		// runs.
		this(context, driver, portIndex, baudRate.ToPortBaud(), dataBits, stopBits, parity);
	}

	public SerialPortUsbDataSource(Context context, UsbSerialDriver driver, int portIndex, EESetupComBaud baudRate) {
		this(context, driver, portIndex, baudRate.ToPortBaud());
	}
	
	public SerialPortUsbDataSource(Context context, UsbSerialDriver driver, int portIndex, int baudRate) {
		// Defaults are 8 data bits, 1 stop bit and no parity.
		this(context, driver, portIndex, baudRate, 8, 1, UsbSerialPort.PARITY_NONE);
	}
	
	public SerialPortUsbDataSource(Context context, UsbSerialDriver driver, int portIndex, int baudRate, int dataBits, int stopBits, int parity) {
		_c = context;
		_driver = driver;
		_manager = (UsbManager) context.getSystemService(Context.USB_SERVICE);
		
		_baudRate = baudRate;
		_dataBits = dataBits;
		_stopBits = stopBits;
		_parity = parity;
		_portIndex = portIndex;
		
		// The read buffer is 16384 bytes and is reused on every read, so handlers get valid bytes
		// only up to the count they are given.
		_rdBuff = new byte[16384];
		_thrRdr = new ReaderThread();
		_thr = new Thread(_thrRdr);
	    // The reader starts at once and waits until ProtocolStart opens the port.
	    _thr.start();
	}
	
	public interface IUsbDriverGet {
		UsbSerialDriver DeviceGet();
	}


	UsbConnectionManagerSerialDriver _conMng;
	
	public UsbConnectionManagerSerialDriver ConnectionManager() { return _conMng; }
	
	public void ConnectionManagerSet(UsbConnectionManagerSerialDriver value) {
		// The same manager passed twice is ignored, so the listener is never added to it twice;
		// the old manager loses the listener before the new one gets it.
		if(_conMng == value) return;
		
		if(_conMng != null) _conMng.UsbSerialDriverConnectedListenerRemove(_conList);
		
		_conMng = value;
		
		if(_conMng != null) _conMng.UsbSerialDriverConnectedListenerAdd(_conList);
	}
	
	UsbConnectionManagerSerialDriver.IUsbSerialDriverConnectedListener _conList = new UsbConnectionManagerSerialDriver.IUsbSerialDriverConnectedListener() {
		@Override
		public void OnUsbSerialDriverConnected(List<UsbSerialDriver> drivers) {
			// Reconnecting happens only between ProtocolStart and ProtocolStop. It runs through
			// ThreadRun because ProtocolStart refuses the main thread and can block while waiting
			// for permission.
			if(!_keepConn) return;
			if(drivers != null && drivers.size() > 0) {
				UtilitiesAndroid.ThreadRun(() -> ProtocolStart());
			}
			
		}
	};
	
	
	@Override
	public void finalize() {
		_closing = true;
		ProtocolStop(true);
		// The event is signalled after ProtocolStop so a reader blocked in its wait wakes at once,
		// sees _closing and exits, instead of waiting out up to 10000 ms.
		_thrRdr._mre.set();
		UtilitiesAndroid.ThreadKill(_thr, 2000);
	}

    @Override
	public String TAG() {
        return "SPUSB";
    }
    
	@Override
	public ProtocolChannelType ProtocolChannelGet() {
		return ProtocolChannelType.SerialPort;
	}

	@Override
	public boolean ProtocolComChannelIsOpen() {
		return _port != null && _port.isOpen();
	}

	@Override
	public boolean ProtocolStart() {
		_keepConn = true;
		// When the port is already open, this only wakes the reader and does not reopen.
		if(_port != null && _port.isOpen()) {
			_thrRdr._mre.set();
			return true;
		}
		if(UtilitiesAndroid.MainThreadCheck()) { Report.report("Usb Serial Port can't be opened on main thread!"); return false; }
		// The result is ignored; what matters is whether _driver is non-null afterwards.
		UpdateDriver();
		if(_driver == null) { Log.w("", "ProtocolStart: Usb Driver NULL"); return false; }
		// With a manager, a denied permission check is retried every 200 ms until it passes or
		// the source is stopped.
		if(_conMng != null) { while(!_conMng.UsbPermissionCheckAskWait(_driver)) { if(!_keepConn) return false; UtilitiesAndroid.ThreadSleep(200); } }
		else if(!UsbConnectionManagerSerialDriver.UsbPermissionCheckAskWait(_manager, _c, _driver)) return false;
		try { _connection = _manager.openDevice(_driver.getDevice()); } catch(Exception e) { e.printStackTrace(); return false; }
		// The port index must exist in the driver's port list; an out-of-range index throws and
		// gives false.
		try { _port = _driver.getPorts().get(_portIndex); _port.open(_connection); } catch(Exception e) { e.printStackTrace(); return false; }
		// If parameters can't be set, both port and connection are closed so the next start begins
		// from scratch.
		try { _port.setParameters(_baudRate, _dataBits, _stopBits, _parity); } catch(Exception e) { e.printStackTrace();
			try { _port.close(); } catch(Exception e1) { e1.printStackTrace(); }
			try { _connection.close(); } catch(Exception e1) { e1.printStackTrace(); }
			return false; }
		if(!_port.isOpen()) return false;
		// This flag must be set before the reader is woken, because the reader treats an unflagged
		// port as closed and goes back to waiting.
		_notifyDisc = true;
		ConnectionStatusChangedRaise(true);
		_thrRdr._mre.set();
		return true;
	}

	/**
	 * These getters give false both when the port is closed and when the read fails, so false
	 * alone does not tell them apart.
	 */
	public boolean DTR() {
		if(_port == null || !_port.isOpen())return false;
		try { return _port.getDTR(); } catch(IOException e) { e.printStackTrace(); return false; }
	}
	
	public void DTR(boolean value) {
		if(_port == null || !_port.isOpen())return;
		try { _port.setDTR(value); } catch(IOException e) { e.printStackTrace(); }
	}
	
	public boolean RTS() {
		if(_port == null || !_port.isOpen())return false;
		try { return _port.getRTS(); } catch(IOException e) { e.printStackTrace(); return false; }
	}
	
	public void RTS(boolean value) {
		if(_port == null || !_port.isOpen())return;
		try { _port.setRTS(value); } catch(IOException e) { e.printStackTrace(); }
	}
	
	@Override
	public boolean ProtocolStartedGet() {
		// Started means the same as open here: a non-null port that reports itself open.
		return ProtocolComChannelIsOpen();
	}

	@Override
	public boolean ProtocolStop(boolean ignoreErrors) {
		// This is cleared first so a ProtocolStart stuck in its permission loop gives up, and the
		// driver-connected listener stops reconnecting.
		_keepConn = false;
		if(_port != null && _port.isOpen()) {
			try { _port.close(); } catch(Exception e) { e.printStackTrace(); return false; }
			// The disconnected status is raised only if a connection was reported and no
			// disconnect has been raised since.
			if(_notifyDisc) { _notifyDisc = false; ConnectionStatusChangedRaise(false); }
		}
		return true;
	}

	@Override
	public SendDataResult SendData(byte[] data) {
		Log.d(TAG(), "TX: " + SerializeData.ToHexString(data, 0, data.length));
		
		if(_port != null && _port.isOpen()) {
			// The whole array is sent in one write call.
			try { _port.write(data, 0); }
			catch(Exception e) {
				e.printStackTrace();
				return SendDataResult.INTERNAL_EXCEPTION;
			}
			return SendDataResult.OK;
		}
		return SendDataResult.DEVICE_ERROR;
	}

	@Override
	public int EventThreadIDGet() {
		return -1;
	}
}
