package com.gardaria.can.Generic.Manager;

import com.gardaria.android.libcomtax2.messages.DestinationDevices;
import com.gardaria.protocols.ComTax2.ComTax2Manager;
import com.gardaria.protocols.ComTax2.ComTax2ManagerBase;
import com.gardaria.protocols.ComTax2.ComTax2Parser;
import com.gardaria.protocols.ComTax2.IComTax2Message;
import com.gardaria.protocols.ComTax2.IComTax2Protocol;
import com.gardaria.protocols.ComTax2.MessageTransmissionEventArgs;
import com.gardaria.protocols.ComTax2.TxRxPacketEventArgs;
import com.gardaria.protocols.IProtocolConnectionStatusHandler;
import com.gardaria.protocols.IProtocolData;
import com.gardaria.protocols.IProtocolDataBytesReceivedHandler;
import com.gardaria.protocols.IProtocolDataNewByteReceivedHandler;
import com.gardaria.protocols.ProtocolChannelType;
import com.gardaria.protocols.SendDataResult;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stand-in for the CAN interface board that the generic CAN manager reaches over a ComTax2 serial
 * link (a device, not rebuilt). HostSide() is the link end the app's ComTax2 protocol manager
 * opens; the board's end runs the project's own ComTax2 parser, addressed as CAN. The board
 * answers the version request (c0) with its version text, takes the bus setup (c1), the receive
 * filters (c2, cleared by c5) and frames to send (c3, kept in SentFrames), and passes each frame
 * put on the bus with BusFrame that the filters admit to the host as a received-frames message
 * (c4: frame count, byte length, then per frame a length byte with 0x80 for an extended id, 4 id
 * bytes low first and the data). With no filter set, every frame is passed.
 */
public class CanInterfaceDevice {

    public static final String VERSION = "CAN-IF 1.0";

    private final Link _host = new Link();
    private final Link _board = new Link();
    private final ComTax2Manager _ct2;
    private final List<byte[]> _filters = new ArrayList<>();
    private final List<byte[]> _sent = new ArrayList<>();
    private byte _baud;
    private boolean _termination;

    public CanInterfaceDevice() {
        _host._peer = _board;
        _board._peer = _host;
        _board.ProtocolStart();
        _ct2 = new ComTax2Manager(null, _board, new ComTax2Parser(null, IComTax2Protocol.SubProtocols.Ct2Binary,
                700, 2, 1000, 200, DestinationDevices.CAN));
        _ct2.ComTax2ManagerHandlerAdd(new ComTax2ManagerBase.IComTax2ManagerHandler() {
            @Override
            public void OnMessageReceived(Object sender, MessageTransmissionEventArgs mea) {
                if (mea.TransmitOk) {
                    Command(mea.Message);
                }
            }

            @Override
            public void OnPacketRx(Object sender, TxRxPacketEventArgs tp) {
            }

            @Override
            public void OnPacketTx(Object sender, TxRxPacketEventArgs tp) {
            }

            @Override
            public void OnMessageDelivered(Object sender, MessageTransmissionEventArgs mea) {
            }

            @Override
            public void OnUnknownMessageReceived(Object sender) {
            }
        });
    }

    /** The serial link end the host side opens. */
    public IProtocolData HostSide() {
        return _host;
    }

    /** Baud code of the last setup received. */
    public synchronized byte Baud() {
        return _baud;
    }

    public synchronized boolean Termination() {
        return _termination;
    }

    /** The raw 10-byte filters currently set. */
    public synchronized List<byte[]> Filters() {
        return new ArrayList<>(_filters);
    }

    /** The frames the host asked to send, each packed as on the link. */
    public synchronized List<byte[]> SentFrames() {
        return new ArrayList<>(_sent);
    }

    /**
     * A frame appears on the bus. It goes to the host when no filter is set or when its
     * identifier is one of a filter's two identifiers.
     */
    public void BusFrame(int id, boolean extended, int... data) {
        byte[] frame = new byte[5 + data.length];
        frame[0] = (byte) (data.length | (extended ? 0x80 : 0));
        for (int i = 0; i < 4; i++) {
            frame[1 + i] = (byte) (id >> (8 * i));
        }
        for (int i = 0; i < data.length; i++) {
            frame[5 + i] = (byte) data[i];
        }
        if (!Admitted(Arrays.copyOfRange(frame, 1, 5))) {
            return;
        }
        byte[] body = new byte[3 + frame.length];
        body[0] = 1;
        body[1] = (byte) frame.length;
        body[2] = (byte) (frame.length >> 8);
        System.arraycopy(frame, 0, body, 3, frame.length);
        Send("c4", body);
    }

    private synchronized boolean Admitted(byte[] id) {
        if (_filters.isEmpty()) {
            return true;
        }
        for (byte[] f : _filters) {
            if (Arrays.equals(id, Arrays.copyOfRange(f, 2, 6)) || Arrays.equals(id, Arrays.copyOfRange(f, 6, 10))) {
                return true;
            }
        }
        return false;
    }

    private void Send(String cmd, byte[] body) {
        _ct2.SendGenericMessage(new IComTax2Message() {
            @Override
            public byte[] Ct2BodyGet() {
                return body;
            }

            @Override
            public byte[] Ct2CommandArrayGet() {
                return cmd.getBytes(StandardCharsets.US_ASCII);
            }

            @Override
            public byte Ct2CommandGet() {
                return (byte) cmd.charAt(0);
            }

            @Override
            public String Ct2CommandStringGet() {
                return cmd;
            }

            @Override
            public byte Ct2SubCommandGet() {
                return (byte) cmd.charAt(1);
            }

            @Override
            public short DestinationIDGet() {
                return DestinationDevices.PC.getValue();
            }

            @Override
            public short SourceIDGet() {
                return DestinationDevices.CAN.getValue();
            }
        });
    }

    private void Command(IComTax2Message msg) {
        byte[] body = msg.Ct2BodyGet() == null ? new byte[0] : msg.Ct2BodyGet();
        switch (msg.Ct2CommandStringGet()) {
            case "c0":
                Send("c0", VERSION.getBytes(StandardCharsets.US_ASCII));
                break;
            case "c1":
                synchronized (this) {
                    _baud = body.length > 0 ? body[0] : 0;
                    _termination = body.length > 1 && body[1] != 0;
                }
                break;
            case "c2":
                synchronized (this) {
                    int count = body.length > 0 ? body[0] & 0xFF : 0;
                    int size = body.length > 1 ? body[1] & 0xFF : 10;
                    for (int i = 0; i < count && 2 + (i + 1) * size <= body.length; i++) {
                        _filters.add(Arrays.copyOfRange(body, 2 + i * size, 2 + (i + 1) * size));
                    }
                }
                break;
            case "c3":
                synchronized (this) {
                    int count = body.length > 0 ? body[0] & 0xFF : 0;
                    int index = 3;
                    for (int i = 0; i < count && index < body.length; i++) {
                        int len = 5 + (body[index] & 0x7F);
                        _sent.add(Arrays.copyOfRange(body, index, Math.min(body.length, index + len)));
                        index += len;
                    }
                }
                break;
            case "c5":
                synchronized (this) {
                    _filters.clear();
                }
                break;
            default:
                break;
        }
    }

    /** One end of the in-memory serial line; bytes reach the other end on its own thread. */
    static class Link implements IProtocolData {
        Link _peer;
        boolean _started;
        final ExecutorService _rx = Executors.newSingleThreadExecutor(r -> {
            Thread t = new Thread(r, "can-if-link");
            t.setDaemon(true);
            return t;
        });
        final List<IProtocolDataNewByteReceivedHandler> _byte = new ArrayList<>();
        final List<IProtocolDataBytesReceivedHandler> _bytes = new ArrayList<>();

        void Receive(byte[] data) {
            _rx.execute(() -> {
                List<IProtocolDataBytesReceivedHandler> bh;
                List<IProtocolDataNewByteReceivedHandler> h;
                synchronized (this) {
                    bh = new ArrayList<>(_bytes);
                    h = new ArrayList<>(_byte);
                }
                for (IProtocolDataBytesReceivedHandler x : bh) {
                    x.NewBytesReceived(data);
                }
                for (byte b : data) {
                    for (IProtocolDataNewByteReceivedHandler x : h) {
                        x.NewByteReceived(b);
                    }
                }
            });
        }

        @Override
        public SendDataResult SendData(byte[] txBuffer) {
            return SendData(txBuffer, 0, txBuffer.length);
        }

        @Override
        public SendDataResult SendData(byte[] txBuffer, int offset, int length) {
            if (!_started) {
                return SendDataResult.PROTOCOL_NOT_RUNNING;
            }
            _peer.Receive(Arrays.copyOfRange(txBuffer, offset, offset + length));
            return SendDataResult.OK;
        }

        @Override
        public synchronized void NewBytesReceivedHandlerAdd(IProtocolDataBytesReceivedHandler handler) {
            _bytes.add(handler);
        }

        @Override
        public synchronized void NewBytesReceivedHandlerRemove(IProtocolDataBytesReceivedHandler handler) {
            _bytes.remove(handler);
        }

        @Override
        public synchronized void NewBytesReceivedHandlerRemoveAll() {
            _bytes.clear();
        }

        @Override
        public synchronized void NewByteReceivedHandlerAdd(IProtocolDataNewByteReceivedHandler handler) {
            _byte.add(handler);
        }

        @Override
        public synchronized void NewByteReceivedHandlerRemove(IProtocolDataNewByteReceivedHandler handler) {
            _byte.remove(handler);
        }

        @Override
        public synchronized void NewByteReceivedHandlerRemoveAll() {
            _byte.clear();
        }

        @Override
        public int EventThreadIDGet() {
            return 0;
        }

        @Override
        public ProtocolChannelType ProtocolChannelGet() {
            return ProtocolChannelType.SerialPort;
        }

        @Override
        public boolean ProtocolStart() {
            _started = true;
            return true;
        }

        @Override
        public boolean ProtocolStop(boolean blocking) {
            _started = false;
            return true;
        }

        @Override
        public boolean ProtocolStartedGet() {
            return _started;
        }

        @Override
        public boolean ProtocolComChannelIsOpen() {
            return _started;
        }

        @Override
        public void ConnectionStatusChangedListenerAdd(IProtocolConnectionStatusHandler handler) {
        }

        @Override
        public void ConnectionStatusChangedListenerRemove(IProtocolConnectionStatusHandler handler) {
        }
    }
}
