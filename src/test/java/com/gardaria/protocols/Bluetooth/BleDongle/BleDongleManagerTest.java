package com.gardaria.protocols.Bluetooth.BleDongle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.gardaria.protocols.DataSource.DummyDataSource;
import com.gardaria.protocols.GenericProtocols.StringWithCrcParser;
import com.gardaria.protocols.IProtocolDataNewByteReceivedHandler;
import com.gardaria.protocols.SendDataResult;

import java.nio.charset.StandardCharsets;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BleDongleManagerTest {

    static class Link extends DummyDataSource {
        IProtocolDataNewByteReceivedHandler rx;
        final LinkedBlockingQueue<byte[]> sent = new LinkedBlockingQueue<>();

        @Override
        public void NewByteReceivedHandlerAdd(IProtocolDataNewByteReceivedHandler cbk) { rx = cbk; }

        @Override
        public SendDataResult SendData(byte[] buf) { sent.add(buf); return SendDataResult.OK; }

        void feed(String s) { for (byte b : s.getBytes(StandardCharsets.US_ASCII)) rx.NewByteReceived(b); }
    }

    static class Handler implements BleDongleManager.IBleDongleManagerHandler {
        final LinkedBlockingQueue<BleDongleManager.BleStatus> status = new LinkedBlockingQueue<>();
        @Override public void OnBleStatusReceived(BleDongleManager.BleStatus s) { status.add(s); }
        @Override public void OnMessageReceived(StringWithCrcParser.StringWithCRCDataReceivedEventArgs d) { }
        @Override public void OnOtaProgrammingStatusReceived(BleDongleManager.OtaStaus s) { }
        @Override public void OnBleProgFeedbackReceived(BleDongleManager.BleProgFeedback p) { }
        @Override public void OnWifiStatusReceived(BleDongleManager.WifiStatus s) { }
    }

    @Test
    public void commandIsFramedAndStatusAnswerParsed() throws Exception {
        Link link = new Link();
        BleDongleManager mgr = new BleDongleManager(link);
        Handler h = new Handler();
        mgr.BleDongleManagerHandlerAdd(h);

        assertEquals(SendDataResult.OK, mgr.SendMessage("BNAME", "Taxi", "7"));
        assertEquals("!@BNAME=Taxi,7\r\n", new String(link.sent.poll(), StandardCharsets.US_ASCII));
        // A command that is not five characters long builds no frame.
        assertEquals(null, new BleDongleMessageBuilder().Build("BAD"));

        link.feed("xx!@BSTAT=Dongle,1.02,Taxi,1234,5,2,1,0,1\r\n");
        BleDongleManager.BleStatus st = h.status.poll(2, TimeUnit.SECONDS);
        assertNotNull(st);
        assertEquals("BSTAT", st.Command());
        assertEquals(9, st.Params().length);
        assertEquals("Dongle", st.Status().SwProjectName);
        assertEquals("Taxi", st.Status().AdvertisingName);
        assertEquals(1234, st.Status().PairingPinCode);
        assertEquals(2, st.Status().BondedDevicesNum);
        assertTrue(st.Status().AdvertisingEnabled);
        assertFalse(st.Status().AdvertisingStarted);
        assertTrue(st.Status().Connected);
    }
}
