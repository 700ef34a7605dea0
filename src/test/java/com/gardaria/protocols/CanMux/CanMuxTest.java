package com.gardaria.protocols.CanMux;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.gardaria.protocols.DataSource.DummyDataSource;
import com.gardaria.protocols.IProtocolDataNewByteReceivedHandler;
import com.gardaria.protocols.SendDataResult;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CanMuxTest {

    /** The link under the multiplexer: keeps its byte handler and what is sent on it. */
    static class Link extends DummyDataSource {
        IProtocolDataNewByteReceivedHandler rx;
        final LinkedBlockingQueue<byte[]> sent = new LinkedBlockingQueue<>();

        @Override
        public void NewByteReceivedHandlerAdd(IProtocolDataNewByteReceivedHandler cbk) { rx = cbk; }

        @Override
        public SendDataResult SendData(byte[] buf) { sent.add(buf); return SendDataResult.OK; }

        void feed(byte[] bytes) { for (byte b : bytes) rx.NewByteReceived(b); }
    }

    static class Listener implements CanMuxParser.ICanMuxListener {
        final LinkedBlockingQueue<CanMuxParser.ICanMuxMessageData> msgs = new LinkedBlockingQueue<>();
        final LinkedBlockingQueue<CanMuxParser.CanMuxAckReceivedEventArgs> acks = new LinkedBlockingQueue<>();

        @Override
        public void OnCanMuxMessageReceived(Object s, CanMuxParser.ICanMuxMessageData ea) { msgs.add(ea); }

        @Override
        public void OnCanMuxAckReceived(Object s, CanMuxParser.CanMuxAckReceivedEventArgs ea) { acks.add(ea); }
    }

    @Test
    public void messageIsDeliveredAndAcknowledged() throws Exception {
        Link link = new Link();
        CanMuxManager mux = new CanMuxManager(link);
        Listener l = new Listener();
        mux.CanMuxListenerAdd(l);

        byte[] frame = CanMuxParser.FormatMessage(CanMuxParser.CanMuxMessageType.FMS.Value(), (byte) 7, new byte[]{1, 2, 3});
        assertEquals(10, frame.length);
        link.feed(new byte[]{0x11, 0x22}); // noise before the start byte
        link.feed(frame);

        CanMuxParser.ICanMuxMessageData m = l.msgs.poll(2, TimeUnit.SECONDS);
        assertEquals(1, m.TypeGet());
        assertEquals(7, m.ProgGet());
        assertArrayEquals(new byte[]{1, 2, 3}, m.DataGet());
        assertArrayEquals(CanMuxParser.FormatAck((byte) 0, (byte) 1, (byte) 7), link.sent.poll(2, TimeUnit.SECONDS));
    }

    @Test
    public void anEmptyCommandIsDeliveredAndEachMessageIsAcknowledgedOnceForTwoListeners() throws Exception {
        Link link = new Link();
        CanMuxManager mux = new CanMuxManager(link);
        Listener a = new Listener(), b = new Listener();
        mux.CanMuxListenerAdd(a);
        mux.CanMuxListenerAdd(b);

        link.feed(CanMuxParser.FormatMessage((byte) 2, (byte) 1, new byte[0]));
        link.feed(CanMuxParser.FormatMessage((byte) 2, (byte) 2, new byte[]{5}));

        for (Listener l : new Listener[]{a, b}) {
            assertArrayEquals(new byte[0], l.msgs.poll(2, TimeUnit.SECONDS).DataGet());
            assertArrayEquals(new byte[]{5}, l.msgs.poll(2, TimeUnit.SECONDS).DataGet());
        }
        assertArrayEquals(CanMuxParser.FormatAck((byte) 0, (byte) 2, (byte) 1), link.sent.poll(2, TimeUnit.SECONDS));
        assertArrayEquals(CanMuxParser.FormatAck((byte) 1, (byte) 2, (byte) 2), link.sent.poll(2, TimeUnit.SECONDS));
        Thread.sleep(100);
        assertTrue(link.sent.isEmpty());
    }

    @Test
    public void ackFrameReachesTheListeners() throws Exception {
        Link link = new Link();
        CanMuxManager mux = new CanMuxManager(link);
        Listener l = new Listener();
        mux.CanMuxListenerAdd(l);

        link.feed(CanMuxParser.FormatAck((byte) 4, (byte) 2, (byte) 9));
        CanMuxParser.CanMuxAckReceivedEventArgs a = l.acks.poll(2, TimeUnit.SECONDS);
        assertEquals(4, a.ProgGet());
        assertEquals(2, a.OriginalMessageTypeGet());
        assertEquals(9, a.OriginalMessageProgGet());
        assertTrue(l.msgs.isEmpty());
    }

    @Test
    public void badCrcIsDroppedAndTheNextFrameStillParses() throws Exception {
        Link link = new Link();
        CanMuxManager mux = new CanMuxManager(link);
        Listener l = new Listener();
        mux.CanMuxListenerAdd(l);

        byte[] bad = CanMuxParser.FormatMessage((byte) 2, (byte) 1, new byte[]{5, 6});
        bad[5] ^= 0x40;
        link.feed(bad);
        link.feed(CanMuxParser.FormatMessage((byte) 2, (byte) 2, new byte[]{5, 6}));

        CanMuxParser.ICanMuxMessageData m = l.msgs.poll(2, TimeUnit.SECONDS);
        assertEquals(2, m.ProgGet());
        assertArrayEquals(new byte[]{5, 6}, m.DataGet());
        Thread.sleep(100);
        assertTrue(l.msgs.isEmpty());
    }

    @Test
    public void channelSourceRaisesThePayloadOnly() throws Exception {
        Link link = new Link();
        CanMuxManager mux = new CanMuxManager(link);
        CanMuxDataSource fms = new CanMuxDataSource(CanMuxParser.CanMuxMessageType.FMS, mux);
        final LinkedBlockingQueue<Byte> got = new LinkedBlockingQueue<>();
        fms.NewByteReceivedHandlerAdd(got::add);

        link.feed(CanMuxParser.FormatMessage((byte) 1, (byte) 3, new byte[]{0x55, 0x66}));
        assertEquals(Byte.valueOf((byte) 0x55), got.poll(2, TimeUnit.SECONDS));
        assertEquals(Byte.valueOf((byte) 0x66), got.poll(2, TimeUnit.SECONDS));
    }

    @Test
    public void eachChannelSourceRaisesOnlyItsOwnMessages() throws Exception {
        Link link = new Link();
        CanMuxManager mux = new CanMuxManager(link);
        CanMuxDataSource fms = new CanMuxDataSource(CanMuxParser.CanMuxMessageType.FMS, mux);
        CanMuxDataSource tacho = new CanMuxDataSource(CanMuxParser.CanMuxMessageType.TACHO, mux);
        final LinkedBlockingQueue<Byte> gotFms = new LinkedBlockingQueue<>(), gotTacho = new LinkedBlockingQueue<>();
        fms.NewByteReceivedHandlerAdd(gotFms::add);
        tacho.NewByteReceivedHandlerAdd(gotTacho::add);

        link.feed(CanMuxParser.FormatMessage((byte) 2, (byte) 1, new byte[]{0x77}));
        link.feed(CanMuxParser.FormatMessage((byte) 1, (byte) 2, new byte[]{0x55}));
        assertEquals(Byte.valueOf((byte) 0x55), gotFms.poll(2, TimeUnit.SECONDS));
        assertEquals(Byte.valueOf((byte) 0x77), gotTacho.poll(2, TimeUnit.SECONDS));
        Thread.sleep(100);
        assertTrue(gotFms.isEmpty());
        assertTrue(gotTacho.isEmpty());
    }
}
