package com.gardaria.protocols.Usb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.hardware.usb.UsbAccessory;
import android.hardware.usb.UsbConfiguration;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.IUsbSerialReader;
import android.hardware.usb.UsbInterface;
import android.hardware.usb.UsbManager;
import android.os.Looper;
import android.os.Parcelable;

import com.hoho.android.usbserial.driver.UsbSerialDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class UsbConnectionManagerTest {

    /** A device with one interface holding a bulk IN and a bulk OUT endpoint. */
    public static UsbDevice bulkDevice(String name) throws Exception {
        UsbInterface itf = new UsbInterface(0, 0, "serial", 10, 0, 0);
        itf.setEndpoints(new Parcelable[]{new UsbEndpoint(0x81, 2, 64, 0), new UsbEndpoint(0x01, 2, 64, 0)});
        UsbConfiguration cfg = new UsbConfiguration(1, "cfg", 0, 50);
        cfg.setInterfaces(new Parcelable[]{itf});
        Constructor<?> k = null;
        for (Constructor<?> c : UsbDevice.class.getDeclaredConstructors())
            if (c.getParameterCount() == 16)
                k = c;
        k.setAccessible(true);
        return (UsbDevice) k.newInstance(name, 0x1234, 0x5678, 2, 0, 0, "Maker", "Meter", "1.0",
                new UsbConfiguration[]{cfg}, new IUsbSerialReader.Stub() {
                    @Override public String getSerial(String pkg) { return "1"; }
                }, false, false, false, false, false);
    }

    private static void broadcast(Application app, String action) {
        app.sendBroadcast(new Intent(action));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void serialDriverListFollowsAttachAndDetach() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        UsbManager um = app.getSystemService(UsbManager.class);
        UsbConnectionManagerSerialDriver m = new UsbConnectionManagerSerialDriver(app);
        List<List<UsbSerialDriver>> seen = new ArrayList<>();
        m.UsbSerialDriverConnectedListenerAdd(seen::add);

        UsbDevice dev = bulkDevice("/dev/bus/usb/001/002");
        shadowOf(um).addOrUpdateUsbDevice(dev, true);
        broadcast(app, UsbManager.ACTION_USB_DEVICE_ATTACHED);
        assertEquals(1, seen.size());
        assertEquals("/dev/bus/usb/001/002", seen.get(0).get(0).getDevice().getDeviceName());
        assertTrue(m.UsbPermissionCheckAskWait(seen.get(0).get(0)));

        // The same devices again: no news.
        broadcast(app, UsbManager.ACTION_USB_DEVICE_ATTACHED);
        assertEquals(1, seen.size());

        shadowOf(um).removeUsbDevice(dev);
        broadcast(app, UsbManager.ACTION_USB_DEVICE_DETACHED);
        assertEquals(2, seen.size());
        assertTrue(seen.get(1).isEmpty());
    }

    @Test
    public void accessoryScanReportsChangesAndForgetsOnForcedDisconnection() {
        Application app = RuntimeEnvironment.getApplication();
        UsbManager um = app.getSystemService(UsbManager.class);
        UsbConnectionManager m = new UsbConnectionManager(app);
        m.UsbAccessoryAutoScan(false);
        List<List<UsbAccessory>> seen = new ArrayList<>();
        m.UsbConnectedListenerAdd(new UsbConnectionManager.IUsbConnectedListener() {
            @Override public void OnUsbDeviceConnected(List<UsbDevice> devices) { }
            @Override public void OnUsbAccessoryConnected(List<UsbAccessory> accessories) { seen.add(accessories); }
        });

        UsbAccessory acc = new UsbAccessory("Gardaria", "SmartHub", "hub", "1", "", "42");
        shadowOf(um).setAttachedUsbAccessory(acc);
        m.UsbAccessoryScan();
        m.UsbAccessoryScan();
        assertEquals(1, seen.size());
        assertEquals(acc, m.UsbAccessories().get(0));

        // After a lost link the same accessory counts as new again.
        m.UsbAccessoryForceDisconnection(false);
        m.UsbAccessoryScan();
        assertEquals(2, seen.size());
    }
}
