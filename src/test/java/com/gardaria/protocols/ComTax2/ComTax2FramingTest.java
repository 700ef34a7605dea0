package com.gardaria.protocols.ComTax2;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.gardaria.android.libcomtax2.messages.DestinationDevices;
import com.gardaria.protocols.DataSource.DummyDataSource;
import com.gardaria.protocols.IProtocolDataNewByteReceivedHandler;
import com.gardaria.protocols.SendDataResult;

import java.util.ArrayList;
import java.util.List;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystemClock;

@RunWith(RobolectricTestRunner.class)
public class ComTax2FramingTest {

    /** One end of a wire: what is sent here reaches the parser at the other end (when connected). */
    static class Wire extends DummyDataSource {
        IProtocolDataNewByteReceivedHandler far;
        final List<byte[]> sent = new ArrayList<>();

        @Override
        public SendDataResult SendData(byte[] buf) {
            sent.add(buf.clone());
            if (far != null) for (byte b : buf) far.NewByteReceived(b);
            return SendDataResult.OK;
        }
    }

    static class Handler implements IComTax2Protocol.IComTax2Handler {
        final List<MessageTransmissionEventArgs> msgs = new ArrayList<>();
        int packetsRejected;

        @Override public void OnMessageReceived(Object sender, MessageTransmissionEventArgs mea) { msgs.add(mea); }
        @Override public void OnPacketRx(Object sender, TxRxPacketEventArgs tp) { if (!tp.IsOk) packetsRejected++; }
        @Override public void OnPacketTx(Object sender, TxRxPacketEventArgs tp) { }
    }

    /** The ack waits run on the device clock: let it pass while a send waits. */
    Thread clock;

    @Before
    public void startClock() {
        clock = new Thread(() -> {
            while (!Thread.currentThread().isInterrupted()) {
                ShadowSystemClock.advanceBy(Duration.ofMillis(50));
                try { Thread.sleep(5); } catch (InterruptedException e) { return; }
            }
        });
        clock.start();
    }

    @After
    public void stopClock() throws InterruptedException {
        clock.interrupt();
        clock.join();
    }

    static ComTax2Parser parser(IComTax2Protocol.SubProtocols sub, DestinationDevices me) {
        return new ComTax2Parser(null, sub, 200, 1, 1000, 4, me);
    }

    /** PC sends to TAX over a wire both ways; TAX acknowledges each packet. */
    static Handler roundTrip(IComTax2Protocol.SubProtocols sub, byte[] body, boolean[] sentOk) {
        ComTax2Parser pc = parser(sub, DestinationDevices.PC);
        ComTax2Parser tax = parser(sub, DestinationDevices.TAX);
        Wire toTax = new Wire(), toPc = new Wire();
        toTax.far = tax;
        toPc.far = pc;
        pc.DateSenderSet(toTax);
        tax.DateSenderSet(toPc);
        Handler h = new Handler();
        tax.ComTax2HandlerSet(h);
        sentOk[0] = pc.SendMessage(new byte[]{'S', 'T'}, body, DestinationDevices.TAX);
        return h;
    }

    @Test
    public void multiPacketMessagesArriveWholeInBothSubProtocols() {
        // 0x03, 0x04 and 0x10 are escaped in binary packets; the body spans three 4-byte packets
        byte[] body = {0x41, 0x03, 0x10, 0x04, 0x00, (byte) 0xFF, 0x02, 0x7E, 0x55};
        for (IComTax2Protocol.SubProtocols sub : IComTax2Protocol.SubProtocols.values()) {
            boolean[] ok = new boolean[1];
            Handler h = roundTrip(sub, body, ok);
            assertTrue(sub.name(), ok[0]);
            assertEquals(sub.name(), 1, h.msgs.size());
            MessageTransmissionEventArgs m = h.msgs.get(0);
            assertTrue(m.TransmitOk);
            assertArrayEquals(body, m.Message.Ct2BodyGet());
            assertEquals("ST", m.Message.Ct2CommandStringGet());
            assertEquals(DestinationDevices.PC.getValue(), m.Message.SourceIDGet());
            assertEquals(DestinationDevices.TAX.getValue(), m.Message.DestinationIDGet());
        }
    }

    @Test
    public void badLrcIsNotAcknowledgedAndOtherDestinationsAreIgnored() {
        ComTax2Parser pc = parser(IComTax2Protocol.SubProtocols.Ct2Standard, DestinationDevices.PC);
        Wire out = new Wire();
        pc.DateSenderSet(out);
        pc.SendMessage(new byte[]{'S', 'T'}, new byte[]{0x12}, DestinationDevices.TAX); // no ack: retried, fails
        byte[] first = out.sent.get(0);   // SOH + packet
        assertEquals(0x01, first[0]);
        assertEquals(0x02, first[1]);
        assertEquals(0x03, first[first.length - 1]);

        ComTax2Parser tax = parser(IComTax2Protocol.SubProtocols.Ct2Standard, DestinationDevices.TAX);
        Wire back = new Wire();
        tax.DateSenderSet(back);
        Handler h = new Handler();
        tax.ComTax2HandlerSet(h);
        byte[] bad = first.clone();
        bad[16] = (byte) (bad[16] == '1' ? '2' : '1');   // a data digit, under the LRC
        tax.NewByteReceived(bad);
        assertTrue(back.sent.isEmpty());
        assertTrue(h.msgs.isEmpty());
        assertEquals(1, h.packetsRejected);

        ComTax2Parser printer = parser(IComTax2Protocol.SubProtocols.Ct2Standard, DestinationDevices.Printer);
        Wire pback = new Wire();
        printer.DateSenderSet(pback);
        Handler ph = new Handler();
        printer.ComTax2HandlerSet(ph);
        printer.NewByteReceived(first);
        assertTrue(pback.sent.isEmpty());
        assertTrue(ph.msgs.isEmpty());
    }

    @Test
    public void unansweredSendFailsAfterItsRetries() {
        ComTax2Parser pc = parser(IComTax2Protocol.SubProtocols.Ct2Binary, DestinationDevices.PC);
        Wire out = new Wire();
        pc.DateSenderSet(out);
        assertFalse(pc.SendMessage(new byte[]{'S', 'T'}, new byte[]{1, 2}, DestinationDevices.TAX));
        // two attempts (retry 1), each followed by a lone 0x03
        assertEquals(4, out.sent.size());
        assertArrayEquals(new byte[]{0x03}, out.sent.get(1));
    }

    static class ManagerHandler extends Handler implements ComTax2ManagerBase.IComTax2ManagerHandler {
        final List<Boolean> delivered = new java.util.concurrent.CopyOnWriteArrayList<>();
        @Override public void OnMessageDelivered(Object sender, MessageTransmissionEventArgs mea) { delivered.add(mea.TransmitOk); }
        @Override public void OnUnknownMessageReceived(Object sender) { }
    }

    @Test
    public void managerQueuesSendsAndReportsDelivery() throws Exception {
        ComTax2Parser pcP = parser(IComTax2Protocol.SubProtocols.Ct2Binary, DestinationDevices.PC);
        ComTax2Parser taxP = parser(IComTax2Protocol.SubProtocols.Ct2Binary, DestinationDevices.TAX);
        Wire toTax = new Wire(), toPc = new Wire();
        ComTax2Manager pc = new ComTax2Manager(null, toTax, pcP);
        ComTax2Manager tax = new ComTax2Manager(null, toPc, taxP);
        toTax.far = taxP;
        toPc.far = pcP;
        ManagerHandler atPc = new ManagerHandler(), atTax = new ManagerHandler();
        pc.ComTax2ManagerHandlerAdd(atPc);
        tax.ComTax2ManagerHandlerAdd(atTax);

        ComTax2Message m = new ComTax2Message("ST", DestinationDevices.PC, DestinationDevices.TAX, new byte[]{5, 0x03});
        assertEquals(SendDataResult.OK, pc.SendGenericMessageAndWaitAck(m));
        for (int i = 0; i < 200 && atPc.delivered.isEmpty(); i++) Thread.sleep(10);   // told after the waiter
        assertEquals(Boolean.TRUE, atPc.delivered.get(0));
        assertArrayEquals(new byte[]{5, 0x03}, atTax.msgs.get(0).Message.Ct2BodyGet());

        pc.TxQueueEnable(false);                           // a closed queue refuses at once
        pc.SendGenericMessage(m);
        assertEquals(Boolean.FALSE, atPc.delivered.get(1));
        assertEquals(1, atTax.msgs.size());
    }
}
