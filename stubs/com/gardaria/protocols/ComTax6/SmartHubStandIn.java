// Stand-in for the SmartHub device at the far end of a ComTax6 link (a device, not rebuilt). It is
// the link itself: the frames the terminal sends are read with the project's own ComTax6 parser,
// acknowledged when they ask for it, and answered from what the device holds: which channels it
// offers and which are open (CTRL), its digital outputs and inputs (INOUT) and the memory of the
// 1-Wire devices on its bus (ONEWIRE). A message on a closed channel is aborted ("channel closed").
// Everything received is kept in received; Send lets the device send a message of its own.
// Its taximeter channel (TAX) carries the ComTax2 meter on the hub's taximeter port: the meter's
// messages (Meter) pass through to the terminal as that channel's frames while it is open, the
// terminal's ComTax2 requests on it are kept in received, and the meter answers a status request
// ("RM") with the status it last reported ("SM", for hire at first). A link that takes whole frames (BLE
// notifications) registers a bytes handler; otherwise the frames go out byte by byte.
package com.gardaria.protocols.ComTax6;

import com.gardaria.protocols.DataSource.DummyDataSource;
import com.gardaria.protocols.IProtocolDataBytesReceivedHandler;
import com.gardaria.protocols.IProtocolDataNewByteReceivedHandler;
import com.gardaria.protocols.SendDataResult;
import com.gardaria.protocols.SerializeData;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class SmartHubStandIn extends DummyDataSource implements ComTax6Parser.IComTax6Listener {
    public final List<ComTax6MessageBase> received = Collections.synchronizedList(new ArrayList<>());
    /** Channel value to open state, in the order offered. */
    public final Map<Byte, Boolean> channels = new LinkedHashMap<>();
    /** Output mask as DigitalOutputs holds it (little end first in body bytes 2 and 3 of a status). */
    public short outputs;
    /** Input bytes as a status carries them in body bytes 4 to 6. */
    public final byte[] inputs = new byte[3];
    /** 1-Wire ROM code (hex) to the device's memory. */
    public final Map<String, byte[]> oneWire = new LinkedHashMap<>();
    public boolean statusTrigger;
    /** The meter's status byte (TaximeterStatusEnum: 1 for hire, 2 hired, 3 stopped). */
    public byte meterStatus = 1;

    private final ComTax6Parser parser = new ComTax6Parser(this);
    private IProtocolDataNewByteReceivedHandler terminal;
    private IProtocolDataBytesReceivedHandler frames;
    private byte prog;
    private final Object link = new Object();

    public SmartHubStandIn(ComTax6ChannelEnum... offered) {
        channels.put(ComTax6ChannelEnum.CTRL.Value(), true);
        for (ComTax6ChannelEnum c : offered) channels.put(c.Value(), false);
    }

    @Override
    public void NewByteReceivedHandlerAdd(IProtocolDataNewByteReceivedHandler handler) {
        terminal = handler;
    }

    @Override
    public void NewBytesReceivedHandlerAdd(IProtocolDataBytesReceivedHandler handler) {
        frames = handler;
    }

    @Override
    public synchronized SendDataResult SendData(byte[] buf) {
        for (byte b : buf) parser.NewByteReceived(b);
        return SendDataResult.OK;
    }

    /** The device sends a sub-protocol message: command, version 0, then the data. */
    public void Send(ComTax6ChannelEnum ch, int cmd, byte... data) {
        byte[] body = new byte[data.length + 2];
        body[0] = (byte) cmd;
        System.arraycopy(data, 0, body, 2, data.length);
        SendBody(ch, body);
    }

    /** The device sends a message with this body (pass-through channels carry the bytes as they are). */
    public void SendBody(ComTax6ChannelEnum ch, byte... body) {
        byte[] raw = new byte[body.length + ComTax6Parser.MSG_OVERHEAD];
        raw[0] = ComTax6Parser.MSG_START;
        raw[1] = ch.Value();
        synchronized (link) {
            raw[2] = (byte) (prog++ & 0x3F);
        }
        System.arraycopy(body, 0, raw, ComTax6Parser.MSG_IDX_BODYSTART, body.length);
        ComTax6Parser.SetupMessage(new ComTax6MessageRaw(raw), ComTax6Parser.MSG_FLAG_SINGLEPACKET);
        deliver(raw);
    }

    /**
     * The device sends a long body as consecutive packets of at most size further bytes, each
     * starting with the body's first repeat bytes (a sub-protocol's command and version), the
     * first and the last packet flagged as such; a body that fits one packet goes unflagged.
     */
    public void SendPackets(ComTax6ChannelEnum ch, int size, int repeat, byte... body) {
        for (int at = repeat; at < body.length; at += size) {
            int len = Math.min(size, body.length - at);
            byte[] raw = new byte[repeat + len + ComTax6Parser.MSG_OVERHEAD];
            raw[0] = ComTax6Parser.MSG_START;
            raw[1] = ch.Value();
            synchronized (link) {
                raw[2] = (byte) (prog++ & 0x3F);
            }
            if (at == repeat && at + len < body.length) raw[2] |= 0x40;
            if (at > repeat && at + len == body.length) raw[2] |= 0x80;
            System.arraycopy(body, 0, raw, ComTax6Parser.MSG_IDX_BODYSTART, repeat);
            System.arraycopy(body, at, raw, ComTax6Parser.MSG_IDX_BODYSTART + repeat, len);
            ComTax6Parser.SetupMessage(new ComTax6MessageRaw(raw), (byte) 0);
            deliver(raw);
        }
    }

    /** The meter on the taximeter port sends a ComTax2 message (command letters, then its body). */
    public void Meter(String command, byte... body) {
        if (command.equals("SM")) meterStatus = body[0];
        if (!Boolean.TRUE.equals(channels.get(ComTax6ChannelEnum.TAX.Value()))) return;
        byte[] ct2 = new byte[body.length + 2];
        ct2[0] = (byte) command.charAt(0);
        ct2[1] = (byte) command.charAt(1);
        System.arraycopy(body, 0, ct2, 2, body.length);
        SendBody(ComTax6ChannelEnum.TAX, ct2);
    }

    /** Sets an input byte (0 to 2); with the status trigger on, the new status is sent. */
    public void InputSet(int index, byte value) {
        inputs[index] = value;
        if (statusTrigger) Send(ComTax6ChannelEnum.INOUT, ComTax6ChannelINOUT.CMD_DGTIO_ANSWER, status());
    }

    /** One link: a frame is delivered whole before the next, whichever thread sends it. */
    private void deliver(byte[] raw) {
        synchronized (link) {
            if (frames != null) frames.NewBytesReceived(raw);
            else for (byte b : raw) terminal.NewByteReceived(b);
        }
    }

    private byte[] status() {
        byte[] s = new byte[7];
        SerializeData.ShortSer(outputs, s, 0);
        System.arraycopy(inputs, 0, s, 2, 3);
        return s;
    }

    private byte[] rwResult(int result, byte[] rom, byte[] data) {
        byte[] r = new byte[1 + 8 + (data == null ? 0 : 2 + data.length)];
        r[0] = (byte) result;
        System.arraycopy(rom, 0, r, 1, 8);
        if (data != null) {
            SerializeData.ShortSer((short) data.length, r, 9);
            System.arraycopy(data, 0, r, 11, data.length);
        }
        return r;
    }

    @Override
    public void ComTax6MessageReceived(Object sender, ComTax6MessageBase m) {
        received.add(m);
        byte ch = m.ChannelGet();
        if (!Boolean.TRUE.equals(channels.get(ch))) {
            Send(ComTax6ChannelEnum.CTRL, ComTax6ChannelCTRL.CMD_ABORT, ch, m.ProgByteGet(), ComTax6ChannelCTRL.CtrlNACKABORT_CHANNELCLOSED);
            return;
        }
        if (m.AckRequired()) {
            byte[] ack = {ComTax6Parser.MSG_START_ACK, 0, (byte) 0xC0, ch, m.ProgByteGet(), 0, 0};
            ComTax6Parser.SetupMessage(new ComTax6MessageRaw(ack), (byte) 0);
            deliver(ack);
        }
        byte[] r = m._rawData;
        byte cmd = r[7];
        switch (m.ChannelGetEnum()) {
            case CTRL:
                if (cmd == ComTax6ChannelCTRL.CMD_AVAILABLECHREQ) {
                    byte[] list = new byte[channels.size() * 2];
                    int i = 0;
                    for (Map.Entry<Byte, Boolean> e : channels.entrySet()) {
                        list[i++] = e.getKey();
                        list[i++] = (byte) (e.getValue() ? 1 : 0);
                    }
                    Send(ComTax6ChannelEnum.CTRL, ComTax6ChannelCTRL.CMD_AVAILABLECHLIST, list);
                } else if (cmd == ComTax6ChannelCTRL.CMD_OPENCHANNEL && channels.containsKey(r[9])) {
                    channels.put(r[9], true);
                } else if (cmd == ComTax6ChannelCTRL.CMD_CLOSECHANNEL) {
                    for (Map.Entry<Byte, Boolean> e : channels.entrySet())
                        if (e.getKey() != 0 && (r[9] == (byte) 0xFF || r[9] == e.getKey())) e.setValue(false);
                }
                break;
            case INOUT:
                if (cmd == ComTax6ChannelINOUT.CMD_DGTIO_REQUEST) {
                    Send(ComTax6ChannelEnum.INOUT, ComTax6ChannelINOUT.CMD_DGTIO_ANSWER, status());
                } else if (cmd == ComTax6ChannelINOUT.CMD_DGTIO_TRIGGER) {
                    statusTrigger = r[9] != 0;
                } else if (cmd == ComTax6ChannelINOUT.CMD_DGTIO_OUTSET) {
                    short filter = SerializeData.ShortDeSer(r, 9);
                    outputs = (short) ((outputs & ~filter) | (SerializeData.ShortDeSer(r, 11) & filter));
                }
                break;
            case ONEWIRE:
                if (cmd == ComTax6ChannelOneWire.CMD_1WIRE_DEVICE_LIST_REQUEST) {
                    byte[] list = new byte[1 + 8 * oneWire.size()];
                    list[0] = (byte) oneWire.size();
                    int i = 1;
                    for (String rom : oneWire.keySet()) {
                        System.arraycopy(SerializeData.HexString2ByteArray(rom), 0, list, i, 8);
                        i += 8;
                    }
                    Send(ComTax6ChannelEnum.ONEWIRE, ComTax6ChannelOneWire.CMD_1WIRE_DEVICE_LIST_RECEIVED, list);
                } else if (cmd == ComTax6ChannelOneWire.CMD_1WIRE_DEVICE_READ || cmd == ComTax6ChannelOneWire.CMD_1WIRE_DEVICE_WRITE) {
                    byte[] rom = Arrays.copyOfRange(r, 9, 17);
                    byte[] mem = oneWire.get(SerializeData.ToHexString(rom, 0, 8));
                    int addr = SerializeData.UshortDeSer(r, 17), len = SerializeData.UshortDeSer(r, 19);
                    boolean read = cmd == ComTax6ChannelOneWire.CMD_1WIRE_DEVICE_READ;
                    int answer = read ? ComTax6ChannelOneWire.CMD_1WIRE_DEVICE_READ_RESULT : ComTax6ChannelOneWire.CMD_1WIRE_DEVICE_WRITE_RESULT;
                    if (mem == null) {
                        Send(ComTax6ChannelEnum.ONEWIRE, answer, rwResult(1, rom, read ? new byte[0] : null));
                    } else if (addr + len > mem.length) {
                        Send(ComTax6ChannelEnum.ONEWIRE, answer, rwResult(3, rom, read ? new byte[0] : null));
                    } else if (read) {
                        Send(ComTax6ChannelEnum.ONEWIRE, answer, rwResult(0, rom, Arrays.copyOfRange(mem, addr, addr + len)));
                    } else {
                        System.arraycopy(r, 21, mem, addr, len);
                        Send(ComTax6ChannelEnum.ONEWIRE, answer, rwResult(0, rom, null));
                    }
                }
                break;
            case TAX:
                if (cmd == 'R' && r[8] == 'M') Meter("SM", meterStatus);
                break;
            default:
                break;
        }
    }

    @Override
    public void ComTax6MessageAckReceived(Object sender, byte[] hdr) {
    }

    @Override
    public void ComTax6MessageFailedWithValidHeader(Object sender, byte[] hdr, boolean timeout) {
    }
}
