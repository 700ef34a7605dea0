/*
 * Serves a local serial port through BufferedSerialPort as a data source. Each constructor builds
 * the port from an enum path or a plain path string, but leaves it closed. The longer constructors
 * also apply data bits, stop bits and parity, and a failure there is only printed. A reader thread
 * started at construction polls every 100 ms until the port is open, then reads into a shared
 * 1024-byte buffer and raises each non-empty chunk to handlers. ProtocolStart and ProtocolStop
 * open and close the port. SendData writes only while it is open, and finalize closes it and stops
 * the thread.
 */
package com.gardaria.protocols.DataSource;

import android.content.Context;
import android.util.Log;

import com.gardaria.android.libio.ports.BufferedSerialPort;
import com.gardaria.android.libio.ports.SerialPorts;
import com.gardaria.protocols.ProtocolChannelType;
import com.gardaria.protocols.SendDataResult;
import com.gardaria.protocols.SerializeData;
import com.gardaria.protocols.Utils.UtilitiesAndroid;

public class SerialPortDataSource extends DataSourceBase
{
	BufferedSerialPort _sp;
	Thread _thr;
	boolean _closing;
	byte[] _rdBuff;
	
	/**
	 * This returns the live port, so opening or closing it here also changes what the reader
	 * thread, ProtocolStartedGet and SendData see.
	 */
	public BufferedSerialPort InnerPort()
	{
		return _sp;
	}
	
	public SerialPortDataSource(Context context, SerialPorts portName, int baudRate, boolean rs485Mode, int dataBits, int stopBits, int parity)
	{
		_closing = false;
		
		// The port is only created here; ProtocolStart opens it.
		_sp = new BufferedSerialPort(context, portName.getPath(), baudRate, rs485Mode);
		try {
			// If applying settings throws, the stack trace is printed and construction still
			// finishes, with the port keeping the baud rate and RS-485 mode from its constructor.
			_sp.setPortSettings(baudRate, rs485Mode, dataBits, stopBits, parity);
		} catch (Exception ex)
		{
			ex.printStackTrace();
		}
		
		_rdBuff = new byte[1024];
		_thr = new Thread(new ReaderThread());
	    _thr.start();
	}
	
	public SerialPortDataSource(Context context, String portName, int baudRate, boolean rs485Mode, int dataBits, int stopBits, int parity)
	{
		_closing = false;
		
		_sp = new BufferedSerialPort(context, portName, baudRate, rs485Mode);
		try {
			_sp.setPortSettings(baudRate, rs485Mode, dataBits, stopBits, parity);
		} catch (Exception ex)
		{
			ex.printStackTrace();
		}
		
		_rdBuff = new byte[1024];
		_thr = new Thread(new ReaderThread());
	    _thr.start();
	}
	
	/**
	 * This constructor and the next one do not call setPortSettings, so data bits, stop bits and
	 * parity are not set.
	 */
	public SerialPortDataSource(Context context, String portName, int baudRate, boolean rs485Mode)
	{
		_closing = false;
		
		_sp = new BufferedSerialPort(context, portName, baudRate, rs485Mode);
		_rdBuff = new byte[1024];
		_thr = new Thread(new ReaderThread());
	    _thr.start();
	}
	
	public SerialPortDataSource(Context context, SerialPorts portName, int baudRate, boolean rs485Mode)
	{
		_closing = false;
		
		_sp = new BufferedSerialPort(context, portName.getPath(), baudRate, rs485Mode);
		_rdBuff = new byte[1024];
		_thr = new Thread(new ReaderThread());
	    _thr.start();
	}

	@Override
	public void finalize() {
		// The flag comes first so the loop exits. Closing the port then makes the loop go back to
		// its open check, and the thread is given 2000 to end.
		_closing = true;
		ProtocolStop(true);
		UtilitiesAndroid.ThreadKill(_thr, 2000);
	}
	
	public class ReaderThread implements Runnable
	{
		private ReaderThread() {}

		public void run() {
			int read_bytes = 0;
			
			while(!_closing)
			{
				// Poll until the port has been opened
				if(!_sp.isOpen()) {
					UtilitiesAndroid.ThreadSleep(100);
					continue;
				}
				
				read_bytes = 0;
	
				try {
					// If a read throws, the thread waits 100 ms and read_bytes stays 0, so nothing
					// is raised and the loop tries again.
					read_bytes = _sp.read(_rdBuff);
				} catch(Exception ex) { ex.printStackTrace(); UtilitiesAndroid.ThreadSleep(100); }
				
				if(read_bytes > 0) {
					NewByteReceivedHandlerRaise(_rdBuff, 0, read_bytes);
				}
			}
		}
	}
	
    @Override
	public String TAG() {
        return "SP";
    }
    
	@Override
	public ProtocolChannelType ProtocolChannelGet() {
		return ProtocolChannelType.SerialPort;
	}

	@Override
	public boolean ProtocolComChannelIsOpen() {
		return _sp.isOpen();
	}

	@Override
	public boolean ProtocolStart() {
		// An already open port is not reopened and gives true; if opening throws, the result is
		// false.
		if(!_sp.isOpen()) try {
			_sp.open();
		} catch (Exception e) {
			
			e.printStackTrace();
			return false;
		}
		return true;
	}

	@Override
	public boolean ProtocolStartedGet() {
		return _sp.isOpen();
	}

	@Override
	public boolean ProtocolStop(boolean ignoreErrors) {
		// Stopping a closed port gives true; a close that throws gives false and the port may
		// still report itself open.
		if(_sp.isOpen()) try {
			_sp.close();
		} catch(Exception e) {
			e.printStackTrace();
			return false;
		}
		return true;
	}

	@Override
	public SendDataResult SendData(byte[] data) {
		// The log is written before the open check, so attempts that end in DEVICE_ERROR are
		// logged too.
		Log.d("SP TX:", SerializeData.ToHexString(data, 0, data.length));
		
		if(_sp.isOpen()) {
			try {
				// The whole array is written, with its length as the count.
				_sp.write(data, data.length);
			}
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
