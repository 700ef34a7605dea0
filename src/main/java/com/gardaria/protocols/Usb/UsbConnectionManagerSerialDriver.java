/*
 * Finds USB serial devices with the usb-serial-for-android prober and tells listeners when the set
 * of recognised devices changes. The constructor adds a device attach/detach listener to the
 * inherited broadcast receiver. Each such event runs UsbSerialDriverScan, which fires
 * UsbSerialDriverConnectedFire only when the new driver list differs from the stored _usbSer.
 * Static permission helpers either ask and return at once, logging the answer later, or ask and
 * block until a shared wait handle is signalled. The instance methods forward to them with the
 * inherited manager and context.
 */
package com.gardaria.protocols.Usb;

import android.annotation.SuppressLint;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.usb.UsbManager;
import android.os.Build;
import android.util.Log;

import com.hoho.android.usbserial.driver.UsbSerialDriver;
import com.hoho.android.usbserial.driver.UsbSerialProber;

import java.util.ArrayList;
import java.util.List;

import unnamed.ReceiverRegistrar;

public class UsbConnectionManagerSerialDriver extends UsbConnectionManager
{
	
	public static UsbConnectionManagerSerialDriver Instance;

	public interface IUsbSerialDriverConnectedListener {
		void OnUsbSerialDriverConnected(List<UsbSerialDriver> usbSerialPorts);
	}

	//region Static methods
	public static boolean UsbPermissionCheck(UsbManager usbManager, Context c,  UsbSerialDriver usbPort) {

		if (usbManager.hasPermission(usbPort.getDevice()))
			return true;
		else
			return false;
	}

	@SuppressLint("UnspecifiedRegisterReceiverFlag")
	public static boolean UsbPermissionCheckAsk(UsbManager usbManager, Context c, UsbSerialDriver usbPort)	{

		if (!usbManager.hasPermission(usbPort.getDevice())) {
			// One-shot receiver: on the permission action it unregisters itself and only logs the
			// granted flag, so the caller never gets the answer.
			BroadcastReceiver usbPermissionRequestRx = new BroadcastReceiver() {
				@Override
				public void onReceive(Context context, Intent intent) {
					if (intent.getAction().equals("com.gardaria.USB_SERIAL_PERMISSION")) {
						c.unregisterReceiver(this);
						Log.i("USBMNG", "USB PERMISSION: " + (intent.getBooleanExtra("permission", false) ? "GRANTED" : "REFUSED"));
					}
				}
			};

			// On Android 12 and later the PendingIntent must be mutable so the system can add the
			// permission result extra that the receiver reads.
			PendingIntent usbPermissionRequestPi = PendingIntent.getBroadcast(c, 0, new Intent("com.gardaria.USB_SERIAL_PERMISSION").setPackage(c.getPackageName()), Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ? PendingIntent.FLAG_MUTABLE : 0);

			if(Build.VERSION.SDK_INT>Build.VERSION_CODES.N_MR1)
				ReceiverRegistrar.registerReceiver(c, usbPermissionRequestRx, new IntentFilter("com.gardaria.USB_SERIAL_PERMISSION"));
			else
				c.registerReceiver(usbPermissionRequestRx, new IntentFilter("com.gardaria.USB_SERIAL_PERMISSION"));

			// The receiver is registered first so the reply broadcast cannot arrive before anyone
			// listens.
			usbManager.requestPermission(usbPort.getDevice(), usbPermissionRequestPi);

			// False means only that permission was not held at call time; the request is still
			// pending.
			return false;
		}
		return true;
	}

	@SuppressLint("UnspecifiedRegisterReceiverFlag")
	public static boolean UsbPermissionCheckAskWait(UsbManager usbManager, Context c, UsbSerialDriver usbPort)
	{
		if (!usbManager.hasPermission(usbPort.getDevice()))
		{

			// Tag is preset to false so a wait that ends without a stored answer reports refusal.
			_usbPermRxMre.Tag = false;
			PendingIntent usbPermissionRequestPi = PendingIntent.getBroadcast(c, 0, new Intent("com.gardaria.USB_SERIAL_PERMISSION").setPackage(c.getPackageName()), Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ? PendingIntent.FLAG_MUTABLE : 0);

			if (Build.VERSION.SDK_INT > Build.VERSION_CODES.N_MR1)
				ReceiverRegistrar.registerPermissionReceiver(c, _usbPermRx, new IntentFilter("com.gardaria.USB_SERIAL_PERMISSION"));
			else
				c.registerReceiver(_usbPermRx, new IntentFilter("com.gardaria.USB_SERIAL_PERMISSION"));

			// Reset before the request so a signal left from an earlier request cannot end this
			// wait at once.
			_usbPermRxMre.reset();
			
			usbManager.requestPermission(usbPort.getDevice(), usbPermissionRequestPi);
			// Blocks the calling thread until the wait handle is signalled; the receiver is
			// unregistered only after that.
			_usbPermRxMre.waitOne();
			c.unregisterReceiver(_usbPermRx);

			return (boolean) _usbPermRxMre.Tag;
		}
		return true;
	}

	public static List<UsbSerialDriver> UsbSerialPortDriversGet(Context context)
	{
		UsbManager manager = (UsbManager)context.getSystemService(Context.USB_SERVICE);
		// Returns a driver for each attached device the default prober recognises; unknown devices
		// are left out.
		return UsbSerialProber.getDefaultProber().findAllDrivers(manager);

	}
	//endregion

	//region Contructor
	public UsbConnectionManagerSerialDriver(Context context) {
		super(context);
		// Any device attach or detach triggers a full rescan; accessory changes are ignored.
		_usbConn= new UsbConnectionBroadcastReceiver.IUsbDeviceConnected() {

			@Override
			public void OnUsbDeviceConnectionChanged(boolean connected, Intent intent) {
				UsbSerialDriverScan();
			}

			@Override
			public void OnUsbAccessoryConnectionChanged(boolean connected, Intent intent) {

			}
		};
		
		_usbBcst.UsbDeviceConnectedListenerAdd(_usbConn);
	}
	//endregion
	
	//region Events
	private void UsbSerialDriverConnectedFire(List<UsbSerialDriver> usbPort) {
		// Each listener's exception is printed and swallowed so the remaining listeners are still
		// called.
		for (IUsbSerialDriverConnectedListener l : _evList) {
			try {
				l.OnUsbSerialDriverConnected(usbPort);
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
	}

	public void UsbSerialDriverConnectedListenerAdd(IUsbSerialDriverConnectedListener listener){
		_evList.add(listener);
	}

	public void UsbSerialDriverConnectedListenerRemove(IUsbSerialDriverConnectedListener listener){
		_evList.remove(listener);
	}

	public void UsbSerialDriverConnectedListenerRemoveAll(){
		_evList.clear();
	}
	//endregion

	//region Non-static methods
	public void UsbSerialDriverScan()
	{
		// Compares the fresh list with _usbSer by size, then by device name position by position.
		// For example, stored [A, B] and new [A, C] differ at index 1, so the new list is stored
		// and fired, while [A, B] again returns without an event.
		List<UsbSerialDriver> newOtgList = UsbSerialPortDriversGet(_c);

		if (_usbSer == null && newOtgList == null)
			return;

		if ((_usbSer == null && newOtgList != null) || (_usbSer != null && newOtgList == null)) {
			_usbSer = newOtgList;
		} else {
			if (_usbSer.size() != newOtgList.size()) {
				_usbSer = newOtgList;
			} else {
				int i;
				for (i = 0; i < _usbSer.size(); i++) {
					if (!_usbSer.get(i).getDevice().getDeviceName().equals(newOtgList.get(i).getDevice().getDeviceName())) {
						break;
					}
				}
				// Same devices in the same order: nothing to notify
				if (i >= _usbSer.size())
					return;
				_usbSer = newOtgList;
			}
		}
		UsbSerialDriverConnectedFire(_usbSer);
	}

	public List<UsbSerialDriver> UsbSerialDrivers()
	{
		// Returns the stored list itself; it is null until a scan stores a list.
		return _usbSer;
	}

	public boolean UsbPermissionCheck(UsbSerialDriver usbPort){
		return UsbPermissionCheck(_manager, _c, usbPort);
	}

	public boolean UsbPermissionCheckAsk(UsbSerialDriver usbPort){
		return UsbPermissionCheckAsk(_manager, _c, usbPort);
	}

	public boolean UsbPermissionCheckAskWait(UsbSerialDriver usbPort){
		return UsbPermissionCheckAskWait(_manager, _c, usbPort);
	}

	private List<IUsbSerialDriverConnectedListener> _evList = new ArrayList<IUsbSerialDriverConnectedListener>();
	List<UsbSerialDriver> _usbSer;

	UsbConnectionBroadcastReceiver.IUsbDeviceConnected _usbConn;

}
//endregion
