package com.gardaria.protocols.ComTax6;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.gardaria.protocols.SerializeData;
import com.gardaria.protocols.Utils.Utilities;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ComTax6FramingTest {

    static class Listener implements ComTax6Parser.IComTax6Listener {
        final List<ComTax6MessageBase> received = new ArrayList<>();
        final List<Boolean> failed = new ArrayList<>();

        @Override
        public void ComTax6MessageReceived(Object sender, ComTax6MessageBase msg) { received.add(msg); }

        @Override
        public void ComTax6MessageAckReceived(Object sender, byte[] hdr) { }

        @Override
        public void ComTax6MessageFailedWithValidHeader(Object sender, byte[] hdr, boolean timeout) { failed.add(timeout); }
    }

    /** A message on channel 3, prog 5, with the given body, framed by SetupMessage. */
    static byte[] frame(byte... body) {
        byte[] raw = new byte[body.length + ComTax6Parser.MSG_OVERHEAD];
        raw[0] = ComTax6Parser.MSG_START;
        raw[1] = 3;
        raw[2] = 5;
        System.arraycopy(body, 0, raw, ComTax6Parser.MSG_IDX_BODYSTART, body.length);
        ComTax6Parser.SetupMessage(new ComTax6MessageRaw(raw), ComTax6Parser.MSG_FLAG_SINGLEPACKET);
        return raw;
    }

    static Listener feed(byte[] bytes) {
        Listener l = new Listener();
        ComTax6Parser p = new ComTax6Parser(l);
        for (byte b : bytes)
            p.NewByteReceived(b);
        return l;
    }

    @Test
    public void framedMessageIsParsedBackWithItsBody() {
        byte[] raw = frame(new byte[]{(byte) 0xA0, 0x01, 0x02});
        assertEquals(3, SerializeData.UshortDeSer(raw, ComTax6Parser.MSG_IDX_BODYLEN));
        assertEquals(Utilities.EvaluateCrc16(raw, 0, 5), SerializeData.ShortDeSer(raw, 5));

        // noise before the start byte is skipped
        byte[] stream = new byte[raw.length + 2];
        stream[0] = 0x55;
        stream[1] = 0x00;
        System.arraycopy(raw, 0, stream, 2, raw.length);
        Listener l = feed(stream);

        assertEquals(1, l.received.size());
        ComTax6MessageBase m = l.received.get(0);
        assertArrayEquals(new byte[]{(byte) 0xA0, 1, 2}, m.BodyRawGet());
        assertEquals(3, m.ChannelGet());
        assertTrue(m.HeaderCrcCheck());
        assertTrue(m.BodyCrcCheck());
        assertTrue(m.SinglePacketMessage());
    }

    @Test
    public void corruptBodyIsReportedAndCorruptHeaderIsDropped() {
        byte[] raw = frame(new byte[]{0x10, 0x20});
        raw[ComTax6Parser.MSG_IDX_BODYSTART] ^= 0x01;
        Listener l = feed(raw);
        assertTrue(l.received.isEmpty());
        assertEquals(1, l.failed.size());
        assertFalse(l.failed.get(0));

        byte[] raw2 = frame(new byte[]{0x10, 0x20});
        raw2[ComTax6Parser.MSG_IDX_BODYLEN] = 1;
        Listener l2 = feed(raw2);
        assertTrue(l2.received.isEmpty());
        assertTrue(l2.failed.isEmpty());
    }
}
