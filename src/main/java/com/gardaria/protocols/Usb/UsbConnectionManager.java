package com.gardaria.protocols.Usb;

import android.annotation.SuppressLint;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.usb.UsbAccessory;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;
import android.os.Build;

import com.gardaria.protocols.Utils.ManualResetEvent;
import com.gardaria.protocols.Utils.TimerEx;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import unnamed.ReceiverRegistrar;

/**
 * Watches the USB devices and accessories attached to this device. Device changes come from the
 * attach/detach broadcasts; accessories are also polled while the auto scan is on, because an
 * accessory attach is not broadcast to registered receivers. Listeners hear of every change.
 */
public class UsbConnectionManager
{
	public static final String USB_ACCESSORY_PERMISSION = "com.gardaria.USB_ACCESSORY_PERMISSION";
	public static final long ACCESSORY_SCAN_PERIOD = 1000;

	public interface IUsbConnectedListener {
		void OnUsbDeviceConnected(List<UsbDevice> devices);
		void OnUsbAccessoryConnected(List<UsbAccessory> accessories);
	}

	//region Static methods
	public static List<UsbAccessory> UsbAccessoriesGet(Context c) {
		UsbManager manager = (UsbManager) c.getSystemService(Context.USB_SERVICE);
		UsbAccessory[] acc = manager.getAccessoryList();
		return acc == null ? null : new ArrayList<>(Arrays.asList(acc));
	}

	public static List<UsbDevice> UsbDevicesGet(Context c) {
		UsbManager manager = (UsbManager) c.getSystemService(Context.USB_SERVICE);
		return new ArrayList<>(manager.getDeviceList().values());
	}

	/**
	 * Asks for the accessory permission and blocks until the answer is broadcast, so it must not
	 * run on the main thread.
	 */
	@SuppressLint("UnspecifiedRegisterReceiverFlag")
	public static boolean UsbPermissionCheckAskWait(UsbManager usbManager, Context c, UsbAccessory accessory) {
		if (usbManager.hasPermission(accessory))
			return true;

		_usbPermRxMre.Tag = false;
		PendingIntent pi = PendingIntent.getBroadcast(c, 0, new Intent(USB_ACCESSORY_PERMISSION).setPackage(c.getPackageName()), Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ? PendingIntent.FLAG_MUTABLE : 0);

		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.N_MR1)
			ReceiverRegistrar.registerPermissionReceiver(c, _usbPermRx, new IntentFilter(USB_ACCESSORY_PERMISSION));
		else
			c.registerReceiver(_usbPermRx, new IntentFilter(USB_ACCESSORY_PERMISSION));

		_usbPermRxMre.reset();
		usbManager.requestPermission(accessory, pi);
		_usbPermRxMre.waitOne();
		c.unregisterReceiver(_usbPermRx);

		return (boolean) _usbPermRxMre.Tag;
	}

	/** Set with the answer of the pending permission request (Tag: granted or not). */
	protected static final ManualResetEvent _usbPermRxMre = new ManualResetEvent(false);

	protected static final BroadcastReceiver _usbPermRx = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			_usbPermRxMre.set(intent.getBooleanExtra(UsbManager.EXTRA_PERMISSION_GRANTED, false));
		}
	};
	//endregion

	//region Constructor
	public UsbConnectionManager(Context context) {
		_c = context;
		_manager = (UsbManager) context.getSystemService(Context.USB_SERVICE);

		_usbBcst = new UsbConnectionBroadcastReceiver();
		_usbBcst.UsbDeviceConnectedListenerAdd(new UsbConnectionBroadcastReceiver.IUsbDeviceConnected() {
			@Override
			public void OnUsbDeviceConnectionChanged(boolean connected, Intent intent) {
				UsbDeviceConnectedFire(UsbDevicesGet(_c));
			}

			@Override
			public void OnUsbAccessoryConnectionChanged(boolean connected, Intent intent) {
				UsbAccessoryScan();
			}
		});
		ReceiverRegistrar.registerReceiver(context, _usbBcst, UsbConnectionBroadcastReceiver.IntentFilterGet());

		_usbAcc = UsbAccessoriesGet(context);
		_tmrScan.TickListenerAdd(status -> UsbAccessoryScan());
		UsbAccessoryAutoScan(true);
	}
	//endregion

	//region Events
	private void UsbDeviceConnectedFire(List<UsbDevice> devices) {
		for (IUsbConnectedListener l : new ArrayList<>(_evList)) {
			try { l.OnUsbDeviceConnected(devices); }
			catch (Exception ex) { ex.printStackTrace(); }
		}
	}

	private void UsbAccessoryConnectedFire(List<UsbAccessory> accessories) {
		for (IUsbConnectedListener l : new ArrayList<>(_evList)) {
			try { l.OnUsbAccessoryConnected(accessories); }
			catch (Exception ex) { ex.printStackTrace(); }
		}
	}

	public void UsbConnectedListenerAdd(IUsbConnectedListener listener) { _evList.add(listener); }

	public void UsbConnectedListenerRemove(IUsbConnectedListener listener) { _evList.remove(listener); }
	//endregion

	//region Non-static methods
	public Context ContextRef() { return _c; }

	public UsbManager UsbManager() { return _manager; }

	/** The accessories found by the last scan; null when none are attached. */
	public List<UsbAccessory> UsbAccessories() { return _usbAcc; }

	/**
	 * Reads the attached accessories and, when they differ from the last scan, keeps them and
	 * tells the listeners.
	 */
	public synchronized void UsbAccessoryScan() {
		List<UsbAccessory> lst = UsbAccessoriesGet(_c);
		if (lst != null && lst.isEmpty())
			lst = null;
		if (lst == null ? _usbAcc == null : lst.equals(_usbAcc))
			return;
		_usbAcc = lst;
		UsbAccessoryConnectedFire(_usbAcc);
	}

	/** Turns the periodic accessory scan on or off. */
	public void UsbAccessoryAutoScan(boolean enable) {
		if (enable) {
			if (!_tmrScan.IsEnabled())
				_tmrScan.Enable(null, ACCESSORY_SCAN_PERIOD, ACCESSORY_SCAN_PERIOD);
		}
		else
			_tmrScan.Disable();
	}

	/**
	 * Forgets the known accessories after a lost link, so the next scan that finds the accessory
	 * reports it again; the auto scan is set as given.
	 */
	public synchronized void UsbAccessoryForceDisconnection(boolean autoScan) {
		_usbAcc = null;
		UsbAccessoryAutoScan(autoScan);
	}

	public boolean UsbPermissionCheckAskWait(UsbAccessory accessory) {
		return UsbPermissionCheckAskWait(_manager, _c, accessory);
	}
	//endregion

	protected Context _c;
	protected UsbManager _manager;
	protected UsbConnectionBroadcastReceiver _usbBcst;
	List<UsbAccessory> _usbAcc;
	private final TimerEx _tmrScan = new TimerEx();
	private final List<IUsbConnectedListener> _evList = new ArrayList<>();
}
