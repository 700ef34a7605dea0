package com.gardaria.android.libcomtax2.standin;

import com.gardaria.android.libcomtax2.messages.DestinationDevices;
import com.gardaria.protocols.ComTax2.ComTax2Parser;
import com.gardaria.protocols.ComTax2.IComTax2Protocol;
import com.gardaria.protocols.ComTax2.MessageTransmissionEventArgs;
import com.gardaria.protocols.ComTax2.TxRxPacketEventArgs;
import com.gardaria.protocols.IProtocolConnectionStatusHandler;
import com.gardaria.protocols.IProtocolData;
import com.gardaria.protocols.IProtocolDataBytesReceivedHandler;
import com.gardaria.protocols.IProtocolDataNewByteReceivedHandler;
import com.gardaria.protocols.ProtocolChannelType;
import com.gardaria.protocols.SendDataResult;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stands in for the AITP board (the vehicle interface the terminal reaches over ComTax2, source
 * 0x1000). It listens on 127.0.0.1 only, speaks ComTax2 binary frames through the project's own
 * ComTax2Parser (as the AITP end) and keeps an odometer: pulses counted since the last reset, the
 * time since that reset in 1/4800 s, the wheel code (pulses per km) and the current speed.
 * Requests it serves: "RD" odometer read, "RR" odometer reset and read, "WS" wheel code set,
 * "EW" setup block write (96 bytes, kept) and "ER" setup block read.
 * Odometer answers go out as "TD" with four unsigned 32-bit values, low byte first; the setup
 * block goes out as "ES" with the 96 bytes last written.
 */
public class AitpBoardStandIn implements Closeable {
    private final ServerSocket _server;
    private final ExecutorService _workers = Executors.newSingleThreadExecutor();
    private final Thread _reader = new Thread(this::serve, "AitpBoardStandIn");
    private final ComTax2Parser _parser;
    private volatile Socket _socket;
    private volatile OutputStream _out;

    private long _pulses;
    private long _resetAtMillis = System.currentTimeMillis();
    private long _wheelCode = 5000;
    private long _speedTenthsKmh;
    private byte[] _eeSetup = new byte[96];

    public AitpBoardStandIn() throws IOException {
        _server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
        _parser = new ComTax2Parser(e -> { }, IComTax2Protocol.SubProtocols.Ct2Binary, 700, 2, 1000, 200,
                DestinationDevices.AITP);
        _parser.DateSenderSet(new SocketSender());
        _parser.ComTax2HandlerSet(new IComTax2Protocol.IComTax2Handler() {
            @Override
            public void OnMessageReceived(Object sender, MessageTransmissionEventArgs mea) {
                if (mea.TransmitOk) {
                    // Requests are served one at a time, in order, on another thread: sending waits
                    // for the terminal's ACK, which arrives through the reader that delivered this
                    // message.
                    String command = mea.Message.Ct2CommandStringGet();
                    byte[] body = mea.Message.Ct2BodyGet();
                    _workers.execute(() -> answer(command, body));
                }
            }

            @Override
            public void OnPacketRx(Object sender, TxRxPacketEventArgs tp) { }

            @Override
            public void OnPacketTx(Object sender, TxRxPacketEventArgs tp) { }
        });
        _reader.setDaemon(true);
        _reader.start();
    }

    public int getPort() {
        return _server.getLocalPort();
    }

    /** The vehicle moves: pulses from the wheel sensor are counted and the speed is noted. */
    public synchronized void drive(long pulses, double speedKmh) {
        _pulses += pulses;
        _speedTenthsKmh = Math.round(speedKmh * 10);
    }

    public synchronized long getWheelCode() {
        return _wheelCode;
    }

    private void serve() {
        try (Socket socket = _server.accept()) {
            _socket = socket;
            _out = socket.getOutputStream();
            InputStream in = socket.getInputStream();
            byte[] buffer = new byte[512];
            int count;
            while ((count = in.read(buffer)) > 0) {
                for (int i = 0; i < count; i++) {
                    _parser.NewByteReceived(buffer[i]);
                }
            }
        } catch (IOException closed) {
            // the terminal hung up or the stand-in was closed
        }
    }

    private void answer(String command, byte[] body) {
        byte[] reply;
        synchronized (this) {
            switch (command) {
                case "RR":
                    _pulses = 0;
                    _resetAtMillis = System.currentTimeMillis();
                    reply = odometer();
                    break;
                case "RD":
                    reply = odometer();
                    break;
                case "WS":
                    _wheelCode = ByteBuffer.wrap(body).order(ByteOrder.LITTLE_ENDIAN).getInt() & 0xFFFFFFFFL;
                    return;
                case "EW":
                    _eeSetup = body.clone();
                    return;
                case "ER":
                    _parser.SendMessage("ES".getBytes(), _eeSetup.clone(), DestinationDevices.PC);
                    return;
                default:
                    return; // not an AITP request this board knows: no answer
            }
        }
        _parser.SendMessage("TD".getBytes(), reply, DestinationDevices.PC);
    }

    private byte[] odometer() {
        long ticks4800 = (System.currentTimeMillis() - _resetAtMillis) * 4800 / 1000;
        return ByteBuffer.allocate(16).order(ByteOrder.LITTLE_ENDIAN)
                .putInt((int) _pulses).putInt((int) ticks4800)
                .putInt((int) _wheelCode).putInt((int) _speedTenthsKmh).array();
    }

    @Override
    public void close() throws IOException {
        _server.close();
        Socket socket = _socket;
        if (socket != null) {
            socket.close();
        }
        _workers.shutdownNow();
    }

    /** Writes the parser's frames to the connected terminal. */
    private class SocketSender implements IProtocolData {
        @Override
        public SendDataResult SendData(byte[] txBuffer) {
            return SendData(txBuffer, 0, txBuffer.length);
        }

        @Override
        public SendDataResult SendData(byte[] txBuffer, int offset, int length) {
            OutputStream out = _out;
            if (out == null) {
                return SendDataResult.PROTOCOL_NOT_RUNNING;
            }
            try {
                out.write(txBuffer, offset, length);
                out.flush();
                return SendDataResult.OK;
            } catch (IOException e) {
                return SendDataResult.DEVICE_ERROR;
            }
        }

        @Override public void NewBytesReceivedHandlerAdd(IProtocolDataBytesReceivedHandler handler) { }
        @Override public void NewBytesReceivedHandlerRemove(IProtocolDataBytesReceivedHandler handler) { }
        @Override public void NewBytesReceivedHandlerRemoveAll() { }
        @Override public void NewByteReceivedHandlerAdd(IProtocolDataNewByteReceivedHandler handler) { }
        @Override public void NewByteReceivedHandlerRemove(IProtocolDataNewByteReceivedHandler handler) { }
        @Override public void NewByteReceivedHandlerRemoveAll() { }
        @Override public void ConnectionStatusChangedListenerAdd(IProtocolConnectionStatusHandler handler) { }
        @Override public void ConnectionStatusChangedListenerRemove(IProtocolConnectionStatusHandler handler) { }
        @Override public int EventThreadIDGet() { return 0; }
        @Override public ProtocolChannelType ProtocolChannelGet() { return ProtocolChannelType.Tcp; }
        @Override public boolean ProtocolStart() { return true; }
        @Override public boolean ProtocolStop(boolean blocking) { return true; }
        @Override public boolean ProtocolStartedGet() { return true; }
        @Override public boolean ProtocolComChannelIsOpen() { return _out != null; }
    }
}
