package com.gardaria.protocols.Scanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.gardaria.protocols.DataSource.DummyDataSource;
import com.gardaria.protocols.IProtocolDataNewByteReceivedHandler;
import com.gardaria.protocols.SendDataResult;

import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystemClock;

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

    @Test
    public void menuAnswerEndingAfterTheWaitIsDroppedAndTheNextCommandIsAnswered() throws Exception {
        Link link = new Link();
        QRScannerManager scanner = new QRScannerManager(link);

        // The scanner starts its answer at once but ends it only after the 200 ms wait.
        Future<QRScannerManager.MenuCommandResult> late = Executors.newSingleThreadExecutor()
                .submit(() -> scanner.SendPrefixClear(QRScannerManager.CommandModeEnum.StoreRAM));
        while (scanner._mreCmd.Tag == null) Thread.sleep(1);
        for (byte b : "080404".getBytes(StandardCharsets.US_ASCII)) link.rx.NewByteReceived(b);
        for (int i = 0; i < 500 && !late.isDone(); i++) {
            link.rx.NewByteReceived((byte) '9');
            ShadowSystemClock.advanceBy(Duration.ofMillis(10));
            Thread.sleep(10);
        }
        assertEquals(SendDataResult.ACK_NOT_RECEIVED, late.get(1, TimeUnit.SECONDS)._res);
        link.rx.NewByteReceived((byte) 0x06);
        link.rx.NewByteReceived((byte) '!');

        Future<QRScannerManager.MenuCommandResult> next = Executors.newSingleThreadExecutor()
                .submit(() -> scanner.SendPrefixClear(QRScannerManager.CommandModeEnum.StoreRAM));
        while (scanner._mreCmd.Tag == null) Thread.sleep(1);
        for (byte b : "080404\u0006!".getBytes(StandardCharsets.US_ASCII)) link.rx.NewByteReceived(b);
        assertEquals(SendDataResult.OK, next.get(1, TimeUnit.SECONDS)._res);
    }
}
