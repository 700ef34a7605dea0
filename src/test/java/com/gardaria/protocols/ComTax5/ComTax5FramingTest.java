package com.gardaria.protocols.ComTax5;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.gardaria.protocols.DataSource.DummyDataSource;
import com.gardaria.protocols.IProtocolDataNewByteReceivedHandler;
import com.gardaria.protocols.SendDataResult;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ComTax5FramingTest {

    /** The meter link: keeps the parser the manager registers and the frames sent. */
    static class Link extends DummyDataSource {
        IProtocolDataNewByteReceivedHandler rx;
        final List<byte[]> sent = new ArrayList<>();

        @Override
        public void NewByteReceivedHandlerAdd(IProtocolDataNewByteReceivedHandler cbk) { rx = cbk; }

        @Override
        public SendDataResult SendData(byte[] buf) { sent.add(buf.clone()); return SendDataResult.OK; }

        void feed(byte[] bytes) { for (byte b : bytes) rx.NewByteReceived(b); }
    }

    static class Listener implements ComTax5Manager.IComTax5MessageListener {
        final List<ComTax5MessageBase> received = new ArrayList<>();
        final List<ComTax5Message<ComTax5Body_Ack>> acks = new ArrayList<>();

        @Override
        public void OnCt5MessageSent(Object sender, ComTax5MessageBase message, SendDataResult sendresult) { }

        @Override
        public void OnCt5MessageReceived(Object sender, ComTax5MessageBase message, boolean nohandlers) { received.add(message); }

        @Override
        public void OnCt5AckReceived(Object sender, ComTax5Message<ComTax5Body_Ack> message) { acks.add(message); }
    }

    /** An ack for command 0x0203, message 9, as the manager frames and sends it. */
    static byte[] sentAck(Link link, ComTax5Manager mng) {
        assertEquals(SendDataResult.OK, mng.SendAck((short) 0x0203, (short) 9));
        return link.sent.get(link.sent.size() - 1);
    }

    @Test
    public void sentAckIsParsedBackWithItsFields() {
        Link link = new Link();
        ComTax5Manager mng = new ComTax5Manager(null, link);
        Listener l = new Listener();
        mng.MessageReceivedListenerAdd(l);

        byte[] frame = sentAck(link, mng);
        assertEquals(29, frame.length);
        assertEquals(1, frame[0]);
        assertEquals((byte) 0xC5, frame[1]);

        link.feed(new byte[]{0x33, 0x01, 0x44}); // noise, and a 0x01 not followed by 0xC5
        link.feed(frame);

        assertEquals(1, l.acks.size());
        ComTax5Body_Ack ack = l.acks.get(0).BodyGet();
        assertEquals(0x0203, ack.AckCommandGet());
        assertEquals(9, ack.AckMsgIDGet());
        assertEquals(ComTax5Body.COMMAND_ACK, l.acks.get(0).Header_CommandGet());
        assertEquals(9, l.acks.get(0).Header_BodyLengthGet());
        assertTrue(l.acks.get(0).BodyGet().CrcCheck());
        // an ack is also reported as a received message
        assertEquals(1, l.received.size());
    }

    @Test
    public void headerOrBodyCrcErrorsDropTheFrame() {
        Link link = new Link();
        ComTax5Manager mng = new ComTax5Manager(null, link);
        Listener l = new Listener();
        mng.MessageReceivedListenerAdd(l);
        byte[] good = sentAck(link, mng);

        byte[] badHeader = good.clone();
        badHeader[4] ^= 0x01;          // command byte, under the header CRC
        link.feed(badHeader);
        byte[] badBody = good.clone();
        badBody[22] ^= 0x01;           // acknowledged command, under the body CRC
        link.feed(badBody);
        assertTrue(l.acks.isEmpty());

        link.feed(good);
        assertEquals(1, l.acks.size());
    }

    @Test
    public void parametersAreSplitByTheirOwnLengths() {
        Link link = new Link();
        ComTax5Manager mng = new ComTax5Manager(null, link);
        ComTax5Parameter[] p = ComTax5Parser.ReadParameters(sentAck(link, mng));
        assertEquals(10, p.length);
        assertEquals((byte) 0xC5, p[0].Read_Byte());
        assertEquals(ComTax5Body.COMMAND_ACK, p[1].Read_Short());
        assertEquals(9, p[5].Read_Int());
        assertEquals(0x0203, p[7].Read_Short());
        assertFalse(p[4].Read_Bool());
    }
}
