/*
 * Carries protocol bytes over a USB accessory link on Android. ProtocolStart finds the first
 * available accessory, gets permission, opens its file descriptor and starts a reader thread that
 * forwards each non-empty chunk to the received-bytes handler, while SendData writes to the same
 * descriptor. ProtocolStop or a read failure closes the link and raises the disconnected event
 * once. With a UsbConnectionManager attached, an attach event restarts the link while reconnection
 * is wanted, and the manager's auto-scan is off while connected and back on after a stop.
 */
package com.gardaria.protocols.DataSource;

import android.content.Context;
import android.hardware.usb.UsbAccessory;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;
import android.os.ParcelFileDescriptor;
import android.util.Log;

import com.gardaria.protocols.ProtocolChannelType;
import com.gardaria.protocols.SendDataResult;
import com.gardaria.protocols.Usb.UsbConnectionManager;
import com.gardaria.protocols.Utils.UtilitiesAndroid;

import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

public class AOADataSource extends DataSourceBase {
	@Override public String TAG() { return "AOADS"; }
	
	UsbConnectionManager _conMng;
	UsbManager _manager;
	UsbAccessory _usbAcc;
	Context _c;
	/**
	 * True from the connected event until its matching disconnected event; the reader's error path
	 * and ProtocolStop both clear it before raising, so a disconnection is reported once.
	 */
	boolean _notifyDisc = false;

	private ParcelFileDescriptor fileDescriptor;
	private FileInputStream inputStream;
	private FileOutputStream outputStream;
	private FileDescriptor fd;
	
	
	// Channel behaviour
	private volatile boolean _running = false;
	/**
	 * Set by ProtocolStart and cleared by ProtocolStop; while it is set, an accessory attach event
	 * starts the link again.
	 */
	boolean _keepConn = false;
	private Thread _thr;
	
	// Receiver buffer
	byte[] _rdBuff = new byte[16 * 1024];
		
	
	
	public AOADataSource(Context context) {
		_c = context;
		_manager = (UsbManager) context.getSystemService(Context.USB_SERVICE);
	}
	/**
	 * Registers the attach listener with the manager; _conList is a field initializer, so it
	 * already exists when this constructor body runs.
	 */
	public AOADataSource(UsbConnectionManager conMng) {
		 _c = conMng.ContextRef();
		_manager = conMng.UsbManager();
		
		ConnectionManagerSet(conMng);
	}
	

	
	// Usb accessory get interface
	//	Supplies the USB accessory to connect to
	public interface IUsbAccessoryGet {
		public UsbAccessory AccessoryGet();

	}

	IUsbAccessoryGet _getUsbCbk = new IUsbAccessoryGet() {
		@Override
		public UsbAccessory AccessoryGet() {
			// Without a manager the list comes from the static helper using the context; a null or
			// empty list yields null.
			List<UsbAccessory> lst = null;
			
			if (_conMng != null)
				lst = _conMng.UsbAccessories();
			else
				lst = UsbConnectionManager.UsbAccessoriesGet(_c);
			
			if (lst != null && lst.size() > 0) {
				return lst.get(0); // first available
			}
			
			return null;
		}
	};
	
	
	
	// Update current usb accessory ref to use
	//	Returns TRUE when the device changed (previous handle differs from the new recovered)
	private boolean UpdateAccessory() {
		if (_getUsbCbk == null)
			return false;
		
		try {
			if (_usbAcc == null) {
				_usbAcc = _getUsbCbk.AccessoryGet();
				Log.i(TAG(), _usbAcc.toString());
				return _usbAcc != null;
			}
			else {
				// Accessories are compared by hashCode; a lost accessory also counts as a change
				// and clears the handle, while any exception yields false.
				UsbAccessory acc2 = _getUsbCbk.AccessoryGet();
				if (acc2 == null) {
					_usbAcc = null;
					Log.i(TAG(), "UpdateAccessory: no accessory found");
					return true;
				}
				else {
					if (_usbAcc.hashCode() == acc2.hashCode())
						return false;
					
					_usbAcc = acc2;
					Log.i(TAG(), "UpdateAccessory: " + _usbAcc);
					return true;
				}
			}
		}
		catch (Exception e) { e.printStackTrace(); }
		
		return false;
	}
	
	
	
	
	/**
	 * Skips the manager already set so the listener is not added twice, and detaches the listener
	 * from any previous manager first.
	 */
	public void ConnectionManagerSet(UsbConnectionManager conMng) {
		if (_conMng == conMng)
			return;

		if (_conMng != null)
			_conMng.UsbConnectedListenerRemove(_conList);
		
		_conMng = conMng;
		conMng.UsbConnectedListenerAdd(_conList);
	}
	public UsbConnectionManager ConnectionManager() { return _conMng; }
	
	
	// Handler for when a USB accessory is attached to the device
	UsbConnectionManager.IUsbConnectedListener _conList = new UsbConnectionManager.IUsbConnectedListener() {
		@Override public void OnUsbDeviceConnected(List<UsbDevice> devices) { }
		@Override public void OnUsbAccessoryConnected(List<UsbAccessory> accessories) {
			// Attach events restart the link only after ProtocolStart has asked for it and before
			// ProtocolStop; the start runs on another thread because it can block waiting for
			// permission.
			if (_keepConn == false || accessories == null || accessories.size() <= 0)
				return;
			
			// start connection
			UtilitiesAndroid.ThreadRun(() -> ProtocolStart());
		}
	}; 
	
	
	
	
	// Thread reading from usb file descriptor input stream
	Runnable _readerMain = new Runnable() {
		@Override
		public void run() {
			// _running is set by ProtocolStart before this thread starts.
			
			try {
				// Each read fills the shared 16 KiB buffer from its start, so the bytes passed to
				// the handler are overwritten by the next read; end of stream becomes an exception
				// to reach the disconnect path.
				while (_running) {
					int len = inputStream.read(_rdBuff);
					if (len < 0)
						throw new IOException("End of stream");
					
					if (len > 0)
						NewByteReceivedHandlerRaise(_rdBuff, 0, len);
				}
			} catch (Exception e) {
				Log.e(TAG(), "Exception in UsbAccessoryThread: " + e.toString());
				e.printStackTrace();

				// Accessory disconnect?
				if (_running) {
					_running = false;
					if (fileDescriptor != null) {
						try {
							fileDescriptor.close();

							UtilitiesAndroid.ThreadKill(_thr, 2000);
						} catch (Exception e2) {
							Log.e(TAG(), "Failed to close USB file descriptor: " + e2.toString());
						}
					}
					
					if (_notifyDisc) {
						_notifyDisc = false;
						ConnectionStatusChangedRaise(false);

						if (_conMng != null) {
							_conMng.UsbAccessoryForceDisconnection(true);
						}
					}
				}
			}
		}
	};
	
	
	
	@Override
	public int EventThreadIDGet() { return 0; }


	@Override
	public ProtocolChannelType ProtocolChannelGet() { return ProtocolChannelType.AndroidOpenAccessory; }
	
	@Override
	public boolean ProtocolComChannelIsOpen() { return _running; }

	@Override
	public boolean ProtocolStart() {
		// Set before anything can fail, so a later attach event still retries the connection.
		_keepConn = true;
		
		// When already running with an accessory, nothing is reopened and true is returned.
		if (_usbAcc == null || _running == false){
			// Check USB accessory exist (and update handle ref)
			UpdateAccessory();
			if (_usbAcc == null) {
				Log.w("", "ProtocolStart: Usb Accessory NULL");
				return false;
			}
			
			// get accessory permission
			if (_conMng != null) {
				// With a manager, a refused permission retries every 200 ms until it is granted
				// or the link is stopped.
				while (_conMng.UsbPermissionCheckAskWait(_usbAcc) == false) {
					if (_keepConn == false)
						return false;
					UtilitiesAndroid.ThreadSleep(200);
				}
			}
			else {
				// Without a manager, a refused permission ends the attempt at once.
				if (UsbConnectionManager.UsbPermissionCheckAskWait(_manager, _c, _usbAcc) == false)
					return false;
			}
			
			// connect
			try {
				// Open file descriptor
				Log.d(TAG(), "openAccessory: " + _usbAcc);
				fileDescriptor = _manager.openAccessory(_usbAcc);		
				
				// Open stream
				if (fileDescriptor != null) {
					fd = fileDescriptor.getFileDescriptor(); 
					inputStream = new FileInputStream(fd);
					outputStream = new FileOutputStream(fd);
					
					// start reader thread
					_thr = new Thread(_readerMain);
					_running = true;
					_thr.start();
					
					// Raise connected event
					_notifyDisc = true;
					ConnectionStatusChangedRaise(true);
					
					// stop auto conn
					if (_conMng != null)
						_conMng.UsbAccessoryAutoScan(false);
				}
				else
					return false;
			}
			catch (Exception e) {e.printStackTrace(); return false;}
		}

		return true;
	}

	@Override
	public boolean ProtocolStartedGet() { return _running; }

	@Override
	public boolean ProtocolStop(boolean forceKeepConnOff) {
		// _running is cleared before the descriptor is closed, so the reader, whose blocked read
		// then fails, skips its own disconnect handling.
		_keepConn = false;
		_running = false;
		
        if (fileDescriptor != null) {
            try {
                fileDescriptor.close();
                
                UtilitiesAndroid.ThreadKill(_thr, 2000);
            } catch (Exception e) {
                Log.e(TAG(), "Failed to close USB file descriptor: " + e.toString());
                // On a close failure, false is returned before any disconnected event or auto-scan
                // change.
                return false;
            }
        }
		
        // Only a link that raised the connected event raises disconnected and turns the manager's
        // auto-scan back on.
        if (_notifyDisc) {
			_notifyDisc = false;
        	ConnectionStatusChangedRaise(false);
        	
        	// start auto conn
			if (_conMng != null)
				_conMng.UsbAccessoryAutoScan(true);
        }

		return true;
	}

	@Override
	public SendDataResult SendData(byte[] data) {
		// Writes are refused until ProtocolStart has set _running.
		if (_running == false)
			return SendDataResult.PROTOCOL_NOT_RUNNING;
		
		try {
			// Writes the whole array in one blocking call; an I/O error gives MESSAGE_FAILED.
			outputStream.write(data);
		}
		catch (Exception e) {e.printStackTrace(); return SendDataResult.MESSAGE_FAILED;}
		
		return SendDataResult.OK;
	}

}
