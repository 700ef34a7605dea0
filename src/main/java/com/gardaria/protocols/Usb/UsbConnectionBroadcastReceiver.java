package com.gardaria.protocols.Usb;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.usb.UsbManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Receives the USB device and accessory attach/detach broadcasts and passes each one to its
 * listeners, telling devices from accessories.
 */
public class UsbConnectionBroadcastReceiver extends BroadcastReceiver
{
	public interface IUsbDeviceConnected {
		void OnUsbDeviceConnectionChanged(boolean connected, Intent intent);
		void OnUsbAccessoryConnectionChanged(boolean connected, Intent intent);
	}

	public static IntentFilter IntentFilterGet() {
		IntentFilter f = new IntentFilter();
		f.addAction(UsbManager.ACTION_USB_DEVICE_ATTACHED);
		f.addAction(UsbManager.ACTION_USB_DEVICE_DETACHED);
		f.addAction(UsbManager.ACTION_USB_ACCESSORY_ATTACHED);
		f.addAction(UsbManager.ACTION_USB_ACCESSORY_DETACHED);
		return f;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if (action == null)
			return;

		switch (action) {
			case UsbManager.ACTION_USB_DEVICE_ATTACHED: DeviceFire(true, intent); break;
			case UsbManager.ACTION_USB_DEVICE_DETACHED: DeviceFire(false, intent); break;
			case UsbManager.ACTION_USB_ACCESSORY_ATTACHED: AccessoryFire(true, intent); break;
			case UsbManager.ACTION_USB_ACCESSORY_DETACHED: AccessoryFire(false, intent); break;
		}
	}

	private void DeviceFire(boolean connected, Intent intent) {
		for (IUsbDeviceConnected l : new ArrayList<>(_evList)) {
			try { l.OnUsbDeviceConnectionChanged(connected, intent); }
			catch (Exception ex) { ex.printStackTrace(); }
		}
	}

	private void AccessoryFire(boolean connected, Intent intent) {
		for (IUsbDeviceConnected l : new ArrayList<>(_evList)) {
			try { l.OnUsbAccessoryConnectionChanged(connected, intent); }
			catch (Exception ex) { ex.printStackTrace(); }
		}
	}

	public void UsbDeviceConnectedListenerAdd(IUsbDeviceConnected listener) { _evList.add(listener); }

	public void UsbDeviceConnectedListenerRemove(IUsbDeviceConnected listener) { _evList.remove(listener); }

	private final List<IUsbDeviceConnected> _evList = new ArrayList<>();
}
