package com.gardaria.protocols.Scanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.gardaria.protocols.DataSource.DummyDataSource;
import com.gardaria.protocols.IProtocolDataNewByteReceivedHandler;

import java.nio.charset.StandardCharsets;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class QRScannerManagerTest {

    static class Link extends DummyDataSource {
        IProtocolDataNewByteReceivedHandler rx;

        @Override
        public void NewByteReceivedHandlerAdd(IProtocolDataNewByteReceivedHandler cbk) { rx = cbk; }
    }

    @Test
    public void codeAfterStxIsReportedWithoutIt() throws Exception {
        Link link = new Link();
        QRScannerManager scanner = new QRScannerManager(link);
        LinkedBlockingQueue<byte[]> codes = new LinkedBlockingQueue<>();
        scanner.ScannerListenerAdd((s, data) -> codes.add(data));

        link.rx.NewByteReceived((byte) 'z'); // noise before STX is dropped
        link.rx.NewByteReceived((byte) 0x02);
        for (byte b : "TAXI-4711".getBytes(StandardCharsets.US_ASCII)) link.rx.NewByteReceived(b);

        byte[] code = codes.poll(2, TimeUnit.SECONDS);
        assertNotNull(code);
        assertEquals("TAXI-4711", new String(code, StandardCharsets.US_ASCII));
    }
}
