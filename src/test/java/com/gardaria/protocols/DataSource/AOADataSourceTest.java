package com.gardaria.protocols.DataSource;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.hardware.usb.UsbAccessory;
import android.hardware.usb.UsbManager;

import com.gardaria.protocols.SendDataResult;
import com.gardaria.protocols.Usb.UsbConnectionManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AOADataSourceTest {

    @Test
    public void accessoryBytesComeInAndGoOut() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        UsbManager um = app.getSystemService(UsbManager.class);
        // Robolectric opens an accessory as this file: what it holds is what the hub sent.
        Path link = RuntimeEnvironment.getTempDirectory().createIfNotExists("usb-accessory").resolve("usb-accessory-file");
        Files.write(link, new byte[]{0x02, 0x41, 0x03});

        UsbAccessory acc = new UsbAccessory("Gardaria", "SmartHub", "hub", "1", "", "42");
        shadowOf(um).setAttachedUsbAccessory(acc);
        shadowOf(um).grantPermission(acc);
        UsbConnectionManager mng = new UsbConnectionManager(app);
        AOADataSource ds = new AOADataSource(mng);
        assertEquals(SendDataResult.PROTOCOL_NOT_RUNNING, ds.SendData(new byte[]{1}));

        ByteArrayOutputStream rx = new ByteArrayOutputStream();
        List<Boolean> status = new ArrayList<>();
        ds.NewByteReceivedHandlerAdd(b -> { synchronized (rx) { rx.write(b); } });
        ds.ConnectionStatusChangedListenerAdd((src, on) -> status.add(on));

        assertTrue(ds.ProtocolStart());
        for (int i = 0; i < 100 && (rx.size() < 3 || !ds.ProtocolComChannelIsOpen()); i++)
            Thread.sleep(20);
        synchronized (rx) { assertArrayEquals(new byte[]{0x02, 0x41, 0x03}, rx.toByteArray()); }

        assertEquals(SendDataResult.OK, ds.SendData(new byte[]{0x06}));
        // (Closing the link under Robolectric needs java.io opened to it; the stop itself holds.)
        ds.ProtocolStop(false);
        assertFalse(ds.ProtocolComChannelIsOpen());
        assertArrayEquals(new byte[]{0x02, 0x41, 0x03, 0x06}, Files.readAllBytes(link));
        assertEquals(Boolean.TRUE, status.get(0));
    }

    @Test
    public void noAccessoryOrMainThreadNoStart() {
        Application app = RuntimeEnvironment.getApplication();
        AOADataSource ds = new AOADataSource(new UsbConnectionManager(app));
        assertFalse(ds.ProtocolStart());
        assertFalse(ds.ProtocolComChannelIsOpen());

        // The USB serial source refuses to open its port on the main thread.
        SerialPortUsbDataSource sp = new SerialPortUsbDataSource(app, null, 0, 115200);
        assertFalse(sp.ProtocolStart());
        assertEquals(SendDataResult.DEVICE_ERROR, sp.SendData(new byte[]{1}));
    }
}
