package com.gardaria.protocols.ComTax6;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.gardaria.android.libcomtax2.messages.ComTax2Message;
import com.gardaria.android.libcomtax2.messages.DestinationDevices;
import com.gardaria.android.libcomtax2.protocol.MessageTransmissionResult;
import com.gardaria.protocols.ComTax6.CTRL.KeepAliveFlags;
import com.gardaria.protocols.ComTax6.DigitalIO.DigitalOutputs;
import com.gardaria.protocols.ComTax6.OneWire.OneWireRomCode;
import com.gardaria.protocols.DataSource.DummyDataSource;
import com.gardaria.protocols.IProtocolConnectionStatusHandler;
import com.gardaria.protocols.SendDataResult;
import com.gardaria.protocols.SerializeData;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystemClock;

import unnamed.ComTaxInOutReceiver;
import unnamed.DataCallback;

/** The terminal's ComTax6 manager against the SmartHub stand-in, channel by channel. */
@RunWith(RobolectricTestRunner.class)
public class ComTax6ChannelsTest {

    Thread clock;
    SmartHubStandIn hub;
    ComTax6Manager mng;

    @Before
    public void start() {
        // the manager's waits run on the device clock: let it pass while they wait
        clock = new Thread(() -> {
            while (!Thread.currentThread().isInterrupted()) {
                ShadowSystemClock.advanceBy(Duration.ofMillis(20));
                try { Thread.sleep(2); } catch (InterruptedException e) { return; }
            }
        });
        clock.start();
        hub = new SmartHubStandIn(ComTax6ChannelEnum.INOUT, ComTax6ChannelEnum.COM2, ComTax6ChannelEnum.ONEWIRE, ComTax6ChannelEnum.CAN1_OBD2);
        hub.ProtocolStart();
        mng = new ComTax6Manager(hub);
    }

    @After
    public void stop() throws InterruptedException {
        mng.Dispose();
        clock.interrupt();
        clock.join();
    }

    /** The last message the hub received on a channel with a command. */
    ComTax6MessageBase last(ComTax6ChannelEnum ch, int cmd) {
        synchronized (hub.received) {
            for (int i = hub.received.size() - 1; i >= 0; i--) {
                ComTax6MessageBase m = hub.received.get(i);
                if (m.ChannelGetEnum() == ch && m._rawData[7] == cmd) return m;
            }
        }
        return null;
    }

    static void waitFor(java.util.function.BooleanSupplier c) throws InterruptedException {
        for (int i = 0; i < 300 && !c.getAsBoolean(); i++) Thread.sleep(10);
        assertTrue(c.getAsBoolean());
    }

    @Test
    public void ctrlListsAndOpensChannelsAndSendsKeepAlives() throws Exception {
        ComTax6ChannelCTRL.CtrlAvailableChannelList acl = mng.Channels().ChannelsAddOpen(ComTax6ChannelEnum.INOUT, ComTax6ChannelEnum.COM2);
        assertNotNull(acl);
        assertTrue(acl.ChannelGet(ComTax6ChannelEnum.INOUT).IsOpen());
        assertTrue(acl.ChannelGet(ComTax6ChannelEnum.COM2).IsOpen());
        assertFalse(acl.ChannelGet(ComTax6ChannelEnum.ONEWIRE).IsOpen());
        assertFalse(acl.HasChannel(ComTax6ChannelEnum.AITP));
        assertNotNull(mng.Channels().ChINOUT());

        assertEquals(SendDataResult.OK, mng.ChCTRL().SendChannelCLoseAllAndWaitAck());
        assertFalse(hub.channels.get(ComTax6ChannelEnum.INOUT.Value()));

        KeepAliveFlags flags = new KeepAliveFlags();
        flags.DefaultStatusOnTimeoutSet(true);
        mng.KeepAliveEnable(1, 3, flags);
        waitFor(() -> last(ComTax6ChannelEnum.CTRL, ComTax6ChannelCTRL.CMD_KEEPALIVE) != null);
        byte[] ka = last(ComTax6ChannelEnum.CTRL, ComTax6ChannelCTRL.CMD_KEEPALIVE)._rawData;
        assertEquals(3, SerializeData.ShortDeSer(ka, 9));             // the timeout the hub is to keep
        assertEquals(flags.MaskGet(), SerializeData.IntDeSer(ka, 11));

        // a timeout not above the period switches keep-alives off: the hub is told with timeout 0
        hub.received.clear();
        mng.KeepAliveEnable(3, 3, flags);
        waitFor(() -> {
            synchronized (hub.received) {
                return hub.received.stream().anyMatch(m -> m._rawData[7] == ComTax6ChannelCTRL.CMD_KEEPALIVE
                        && m.ChannelGet() == 0 && SerializeData.ShortDeSer(m._rawData, 9) == 0);
            }
        });
    }

    @Test
    public void aChannelCodeTheTerminalDoesNotKnowIsPassedOver() throws Exception {
        // the hub lists a channel of newer firmware before the one asked for
        hub.channels.remove(ComTax6ChannelEnum.INOUT.Value());
        hub.channels.put((byte) 0x08, false);
        hub.channels.put(ComTax6ChannelEnum.INOUT.Value(), false);
        ComTax6ChannelCTRL.CtrlAvailableChannelList acl = mng.Channels().ChannelsAddOpen(ComTax6ChannelEnum.INOUT);
        assertTrue(acl.ChannelGet(ComTax6ChannelEnum.INOUT).IsOpen());
    }

    @Test
    public void digitalIoDrivesOutputsAndReportsInputsToTheInOutReceiver() throws Exception {
        mng.Channels().ChannelsAddOpen(ComTax6ChannelEnum.INOUT, ComTax6ChannelEnum.COM2);
        List<byte[]> data = new ArrayList<>();
        int[] closed = {0};
        ComTaxInOutReceiver receiver = new ComTaxInOutReceiver(new DataCallback() {
            @Override public void onData(byte[] d) { data.add(d); }
            @Override public void onClose() { closed[0]++; }
        });
        assertFalse(receiver.connect(mng, mng.Channels().ChCOM2()));
        waitFor(() -> hub.statusTrigger);

        hub.inputs[1] = 0x01;                      // generic input 1 on
        hub.InputSet(1, (byte) 0x00);              // and off: the meter is closed
        assertEquals(1, closed[0]);

        DigitalOutputs filter = new DigitalOutputs(), value = new DigitalOutputs(), none = new DigitalOutputs();
        filter.ExtraLightOut4Set(true);
        filter.ExtraLightOut1Set(true);
        value.ExtraLightOut4Set(true);
        mng.Channels().ChINOUT().SendDgtIOOutSet(filter, value, none);
        ComTax6ChannelINOUT.DgtIOStatus st = mng.Channels().ChINOUT().SendDgtIOStatusRequestAndWaitResult();
        assertTrue(st.OutExtraLight4());
        assertFalse(st.OutExtraLight1());
        assertFalse(st.InGeneric1());

        // the meter's line on COM2 reaches the receiver once more than 21 bytes are held
        byte[] line = new byte[12];
        line[0] = 0x33;
        hub.SendBody(ComTax6ChannelEnum.COM2, line);
        assertTrue(data.isEmpty());
        hub.SendBody(ComTax6ChannelEnum.COM2, line);
        assertEquals(1, data.size());
        assertEquals(24, data.get(0).length);
    }

    @Test
    public void anOutputMessagePassedOnWholeSetsTheOutputsAndANoAckSendReportsOk() throws Exception {
        mng.Channels().ChannelsAddOpen(ComTax6ChannelEnum.INOUT);
        ComTax6ChannelINOUT inout = mng.Channels().ChINOUT();
        // sent as a sub-protocol message: its masks go out after the command and version
        assertEquals(SendDataResult.OK, inout.SendGenericMessageAndWaitAck(inout.new DgtIOOutSet((short) 0x00FF, (short) 0x0055, (short) 0)));
        waitFor(() -> hub.outputs == 0x0055);

        // an output set asks for no ack: once it is out, its callback hears OK
        List<SendDataResult> results = new java.util.concurrent.CopyOnWriteArrayList<>();
        DigitalOutputs none = new DigitalOutputs();
        inout.SendDgtIOOutSet(none, none, none, (o, sent, r) -> results.add(r), null);
        waitFor(() -> !results.isEmpty());
        assertEquals(SendDataResult.OK, results.get(0));
    }

    @Test
    public void oneWireListsReadsAndWritesDeviceMemory() throws Exception {
        byte[] rom = {0x2D, 1, 2, 3, 4, 5, 6, (byte) 0x9A};
        hub.oneWire.put(SerializeData.ToHexString(rom), new byte[]{10, 11, 12, 13});
        mng.Channels().ChannelsAddOpen(ComTax6ChannelEnum.ONEWIRE);
        ComTax6ChannelOneWire ow = mng.Channels().ChOneWire();

        OneWireRomCode[] devs = ow.SendOneWireDeviceConnectedListRequestAndWaitResult().Devices();
        assertEquals(1, devs.length);
        assertArrayEquals(rom, devs[0].Code());

        assertEquals(ComTax6ChannelOneWire.OneWireDeviceRWResultEnum.NoError,
                ow.SendOneWireDeviceWriteRequestAndWaitResult(devs[0], (short) 1, new byte[]{42, 43}).Result());
        ComTax6ChannelOneWire.OneWireDeviceReadResult read = ow.SendOneWireDeviceReadRequestAndWaitResult(devs[0], (short) 0, (short) 4);
        assertEquals(ComTax6ChannelOneWire.OneWireDeviceRWResultEnum.NoError, read.Result());
        assertArrayEquals(new byte[]{10, 42, 43, 13}, read.DataRead());

        assertEquals(ComTax6ChannelOneWire.OneWireDeviceRWResultEnum.InvalidAddress,
                ow.SendOneWireDeviceReadRequestAndWaitResult(devs[0], (short) 3, (short) 4).Result());
        assertEquals(ComTax6ChannelOneWire.OneWireDeviceRWResultEnum.RomCodeNotFound,
                ow.SendOneWireDeviceReadRequestAndWaitResult(new OneWireRomCode(), (short) 0, (short) 1).Result());
    }

    @Test
    public void obd2RequestGoesOutAndItsAnswerIsRead() throws Exception {
        mng.Channels().ChannelsAddOpen(ComTax6ChannelEnum.CAN1_OBD2);
        ComTax6ChannelOBD2 obd = mng.Channels().ChCAN1_OBD2();
        List<ComTax6ChannelOBD2.OBD2RequestAnswer> answers = new ArrayList<>();
        obd.ChannelOBD2HandlerAdd((s, e) -> answers.add(e));

        obd.OBD2ImmediateRequest(new byte[]{0x01, 0x0D}, (byte) 5);   // vehicle speed, every 5
        waitFor(() -> last(ComTax6ChannelEnum.CAN1_OBD2, ComTax6ChannelOBD2.CMD_OBD2_REQUEST_IMMEDIATE) != null);
        byte[] req = last(ComTax6ChannelEnum.CAN1_OBD2, ComTax6ChannelOBD2.CMD_OBD2_REQUEST_IMMEDIATE)._rawData;
        assertEquals(5, req[9]);
        assertEquals(2, req[10]);
        assertArrayEquals(new byte[]{0x01, 0x0D}, new byte[]{req[11], req[12]});

        // the answer: flags, lines, length, then the reply bytes
        hub.Send(ComTax6ChannelEnum.CAN1_OBD2, ComTax6ChannelOBD2.CMD_OBD2_REQUEST_IMMEDIATE_ANSWER, new byte[]{0, 1, 3, 0x41, 0x0D, 0x32});
        assertEquals(1, answers.size());
        assertEquals(1, answers.get(0).Readings()[0].Lines());
        assertArrayEquals(new byte[]{0x41, 0x0D, 0x32}, answers.get(0).Readings()[0].RawData());
    }

    @Test
    public void closedChannelAbortsAndCorruptOrUnknownFramesAreRefused() throws Exception {
        mng.Channels().ChannelAdd(ComTax6ChannelEnum.INOUT);                 // known here, not opened at the hub
        assertEquals(SendDataResult.PROTOCOL_NOT_RUNNING, mng.Channels().ChINOUT().SendDgtIOTriggerSetAndWaitAck(true, (short) 1));

        // a frame with a bad body CRC is NACKed (reason: body CRC wrong)
        hub.channels.put(ComTax6ChannelEnum.INOUT.Value(), true);
        byte[] raw = new byte[11 + ComTax6Parser.MSG_OVERHEAD - 2];
        raw[0] = ComTax6Parser.MSG_START;
        raw[1] = ComTax6ChannelEnum.INOUT.Value();
        raw[7] = ComTax6ChannelINOUT.CMD_DGTIO_ANSWER;
        ComTax6Parser.SetupMessage(new ComTax6MessageRaw(raw), ComTax6Parser.MSG_FLAG_SINGLEPACKET);
        raw[10] ^= 0x10;
        for (byte b : raw) mng._ct6p.NewByteReceived(b);
        waitFor(() -> last(ComTax6ChannelEnum.CTRL, ComTax6ChannelCTRL.CMD_NACK) != null);
        byte[] nack = last(ComTax6ChannelEnum.CTRL, ComTax6ChannelCTRL.CMD_NACK)._rawData;
        assertEquals(ComTax6ChannelEnum.INOUT.Value(), nack[9]);
        assertEquals(ComTax6ChannelCTRL.CtrlNACKABORT_BODYCRCWRONG, nack[11]);

        // a message on a channel the terminal has not added is aborted as closed
        hub.Send(ComTax6ChannelEnum.QRSCAN, 1);
        waitFor(() -> last(ComTax6ChannelEnum.CTRL, ComTax6ChannelCTRL.CMD_ABORT) != null);
        byte[] abort = last(ComTax6ChannelEnum.CTRL, ComTax6ChannelCTRL.CMD_ABORT)._rawData;
        assertEquals(ComTax6ChannelEnum.QRSCAN.Value(), abort[9]);
        assertEquals(ComTax6ChannelCTRL.CtrlNACKABORT_CHANNELCLOSED, abort[11]);
    }

    @Test
    public void longMessagesArriveInPacketsAndAStrayPacketIsAborted() throws Exception {
        mng.Channels().ChannelsAddOpen(ComTax6ChannelEnum.ONEWIRE);
        List<OneWireRomCode[]> lists = new ArrayList<>();
        mng.Channels().ChOneWire().ChannelOneWireHandlerAdd(new com.gardaria.protocols.ComTax6.OneWire.IChannelOneWireHandler() {
            @Override public void OnDeviceConnectedListReceived(Object s, ComTax6ChannelOneWire.OneWireDeviceConnectedList l) { lists.add(l.Devices()); }
            @Override public void OnReadResultReceived(Object s, ComTax6ChannelOneWire.OneWireDeviceReadResult r) { }
            @Override public void OnWriteResultReceived(Object s, ComTax6ChannelOneWire.OneWireDeviceWriteResult r) { }
        });
        // device list: command, version, count 3, three 8-byte ROM codes; in packets of 10 bytes
        // after the repeated command and version
        byte[] body = new byte[3 + 24];
        body[0] = ComTax6ChannelOneWire.CMD_1WIRE_DEVICE_LIST_RECEIVED;
        body[2] = 3;
        for (int i = 3; i < body.length; i++) body[i] = (byte) i;
        hub.SendPackets(ComTax6ChannelEnum.ONEWIRE, 10, 2, body);
        assertEquals(1, lists.size());
        assertEquals(3, lists.get(0).length);
        assertEquals(26, lists.get(0)[2].Code()[7]);

        // a middle packet with no start before it
        hub.SendPackets(ComTax6ChannelEnum.ONEWIRE, 10, 2, new byte[]{1, 0, 5});   // fits one packet: unflagged
        assertEquals(1, lists.size());
        waitFor(() -> last(ComTax6ChannelEnum.CTRL, ComTax6ChannelCTRL.CMD_ABORT) != null);
        byte[] abort = last(ComTax6ChannelEnum.CTRL, ComTax6ChannelCTRL.CMD_ABORT)._rawData;
        assertEquals(ComTax6ChannelEnum.ONEWIRE.Value(), abort[9]);
        assertEquals(ComTax6ChannelCTRL.CtrlNACKABORT_MULTIPACKETWRONGSEQUENCE, abort[11]);
    }

    @Test
    public void aComTax2SendAndWaitKeepsToTheTimeoutItIsGiven() throws Exception {
        // a hub that takes taximeter frames but never acknowledges them
        SmartHubStandIn mute = new SmartHubStandIn(ComTax6ChannelEnum.TAX) {
            @Override public void ComTax6MessageReceived(Object s, ComTax6MessageBase m) {
                if (m.ChannelGetEnum() != ComTax6ChannelEnum.TAX) super.ComTax6MessageReceived(s, m);
            }
        };
        mute.ProtocolStart();
        ComTax6Manager m = new ComTax6Manager(mute);
        try {
            m.Channels().ChannelsAddOpen(ComTax6ChannelEnum.TAX);
            long t = System.nanoTime();
            assertEquals(MessageTransmissionResult.TIMEOUT, m.Channels().ChTAX().sendComTax2MessageAndWaitResult(
                    new ComTax2Message("RM", new byte[0], DestinationDevices.PC, DestinationDevices.TAX), 300));
            assertTrue(System.nanoTime() - t < 1_500_000_000L);   // not after the sender's ack retries (3 s)
        } finally {
            m.Dispose();
        }
    }

    @Test
    public void theKeepAliveSenderFollowsANewDataSource() {
        class Source extends DummyDataSource {
            final List<IProtocolConnectionStatusHandler> listeners = new ArrayList<>();
            @Override public void ConnectionStatusChangedListenerAdd(IProtocolConnectionStatusHandler l) { listeners.add(l); }
            @Override public void ConnectionStatusChangedListenerRemove(IProtocolConnectionStatusHandler l) { listeners.remove(l); }
        }
        Source old = new Source(), now = new Source();
        ComTax6Manager m = new ComTax6Manager(old);
        m.DataSourceChange(now);
        assertTrue(old.listeners.isEmpty());
        assertEquals(java.util.Collections.singletonList(m._kalv), now.listeners);
        m.Dispose();
    }
}
