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
import java.io.RandomAccessFile;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AOADataSourceTest {

    @Test
    public void accessoryBytesComeInAndGoOut() throws Exception {
        // Robolectric opens an accessory as this file; here a pipe, open as a real accessory's link stays: what the
        // hub writes into it comes in, and what the terminal sends comes back out of it.
        Path link = accessoryFile();
        assertEquals(0, new ProcessBuilder("mkfifo", link.toString()).start().waitFor());
        try (RandomAccessFile hub = new RandomAccessFile(link.toFile(), "rw")) {
            hub.write(new byte[]{0x02, 0x41, 0x03});
            ByteArrayOutputStream rx = new ByteArrayOutputStream();
            List<Boolean> status = new ArrayList<>();
            AOADataSource ds = start(rx, status);
            for (int i = 0; i < 100 && (rx.size() < 3 || !ds.ProtocolComChannelIsOpen()); i++)
                Thread.sleep(20);
            synchronized (rx) { assertArrayEquals(new byte[]{0x02, 0x41, 0x03}, rx.toByteArray()); }

            assertEquals(SendDataResult.OK, ds.SendData(new byte[]{0x06}));
            for (int i = 0; i < 100 && rx.size() < 4; i++)
                Thread.sleep(20);
            synchronized (rx) { assertArrayEquals(new byte[]{0x02, 0x41, 0x03, 0x06}, rx.toByteArray()); }
            // (Closing the link under Robolectric needs java.io opened to it; the stop itself holds.)
            ds.ProtocolStop(false);
            assertFalse(ds.ProtocolComChannelIsOpen());
            assertEquals(Boolean.TRUE, status.get(0));
            hub.write(0); // the reader, waiting for a byte, sees the stop
        }
    }

    @Test
    public void theAccessorysEndOfStreamIsALostLink() throws Exception {
        // A plain file ends after what it holds: its bytes come in, then the link is reported lost.
        Files.write(accessoryFile(), new byte[]{0x02, 0x41, 0x03});
        ByteArrayOutputStream rx = new ByteArrayOutputStream();
        List<Boolean> status = new ArrayList<>();
        AOADataSource ds = start(rx, status);
        for (int i = 0; i < 200 && (rx.size() < 3 || status.size() < 2); i++)
            Thread.sleep(20);
        synchronized (rx) { assertArrayEquals(new byte[]{0x02, 0x41, 0x03}, rx.toByteArray()); }
        assertEquals(Arrays.asList(true, false), new ArrayList<>(status.subList(0, 2)));
        assertFalse(ds.ProtocolComChannelIsOpen());
        assertEquals(SendDataResult.PROTOCOL_NOT_RUNNING, ds.SendData(new byte[]{0x06}));
    }

    private static Path accessoryFile() throws Exception {
        Path link = RuntimeEnvironment.getTempDirectory().createIfNotExists("usb-accessory").resolve("usb-accessory-file");
        Files.deleteIfExists(link);
        return link;
    }

    /** The hub attached as an accessory, permitted, and its link started with the received bytes and status kept. */
    private static AOADataSource start(ByteArrayOutputStream rx, List<Boolean> status) {
        Application app = RuntimeEnvironment.getApplication();
        UsbManager um = app.getSystemService(UsbManager.class);
        UsbAccessory acc = new UsbAccessory("Gardaria", "SmartHub", "hub", "1", "", "42");
        shadowOf(um).setAttachedUsbAccessory(acc);
        shadowOf(um).grantPermission(acc);
        AOADataSource ds = new AOADataSource(new UsbConnectionManager(app));
        assertEquals(SendDataResult.PROTOCOL_NOT_RUNNING, ds.SendData(new byte[]{1}));
        ds.NewByteReceivedHandlerAdd(b -> { synchronized (rx) { rx.write(b); } });
        ds.ConnectionStatusChangedListenerAdd((src, on) -> status.add(on));
        assertTrue(ds.ProtocolStart());
        return ds;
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
