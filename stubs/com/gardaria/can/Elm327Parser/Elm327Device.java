package com.gardaria.can.Elm327Parser;

import com.gardaria.protocols.IProtocolConnectionStatusHandler;
import com.gardaria.protocols.IProtocolData;
import com.gardaria.protocols.IProtocolDataBytesReceivedHandler;
import com.gardaria.protocols.IProtocolDataNewByteReceivedHandler;
import com.gardaria.protocols.ProtocolChannelType;
import com.gardaria.protocols.SendDataResult;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for an ELM327 adapter plugged into a vehicle (a device, not rebuilt). It reads the
 * command lines the parser writes and answers as the adapter does: AT settings (echo, linefeeds,
 * headers, spaces, protocol), OBD mode/PID requests answered from the ECU values set with PidSet,
 * and J1939 monitor (ATMP) and request commands answered from the frames set with FrameSet. Each
 * answer ends with a blank line and the '>' prompt; "NO DATA" where nothing answers, "?" for an
 * unknown command.
 */
public class Elm327Device implements IProtocolData {

    private boolean _started;
    private boolean _echo;
    private boolean _linefeeds;
    private boolean _headers;
    private boolean _spaces;
    private String _protocol;
    private String _lastCommand = "";
    private final StringBuilder _cmd = new StringBuilder();
    private final Map<Integer, byte[]> _ecu = new HashMap<>();
    private final Map<Integer, byte[]> _frames = new LinkedHashMap<>();
    private final List<IProtocolDataNewByteReceivedHandler> _byteHandlers = new ArrayList<>();
    private final List<IProtocolDataBytesReceivedHandler> _bytesHandlers = new ArrayList<>();
    private final List<String> _received = new ArrayList<>();

    /** Battery voltage the adapter reads for ATRV. */
    public double Voltage = 12.6;

    public Elm327Device() {
        Reset();
    }

    /** The value an ECU answers for a mode and PID (data bytes after mode and PID). */
    public void PidSet(int mode, int pid, int... data) {
        _ecu.put(mode << 8 | pid, Bytes(data));
    }

    /** A frame on the J1939 bus under its 29-bit identifier; the latest per identifier is kept. */
    public void FrameSet(int id, int... data) {
        _frames.put(id, Bytes(data));
    }

    private static byte[] Bytes(int[] data) {
        byte[] b = new byte[data.length];
        for (int i = 0; i < data.length; i++) {
            b[i] = (byte) data[i];
        }
        return b;
    }

    /** The command lines received so far, in order. */
    public List<String> CommandsReceived() {
        return _received;
    }

    private void Reset() {
        _echo = true;
        _linefeeds = true;
        _headers = false;
        _spaces = true;
        _protocol = "0";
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
        for (int i = offset; i < offset + length; i++) {
            char c = (char) (txBuffer[i] & 0xFF);
            if (c == '\r') {
                String line = _cmd.toString();
                _cmd.setLength(0);
                Answer(line);
            } else if (c != '\n') {
                _cmd.append(c);
            }
        }
        return SendDataResult.OK;
    }

    private void Answer(String line) {
        _received.add(line);
        List<String> out = new ArrayList<>();
        if (_echo) {
            out.add(line);
        }
        String cmd = line.trim().toUpperCase();
        if (cmd.isEmpty()) {
            cmd = _lastCommand;
        }
        _lastCommand = cmd;
        String compact = cmd.replace(" ", "");
        if (compact.startsWith("AT")) {
            AtCommand(compact.substring(2), out);
        } else if (!compact.isEmpty() && compact.matches("[0-9A-F]+")) {
            if (_protocol.equals("A")) {
                J1939Request(cmd.split(" +"), out);
            } else {
                ObdRequest(compact, out);
            }
        } else {
            out.add("?");
        }
        StringBuilder sb = new StringBuilder();
        String eol = _linefeeds ? "\r\n" : "\r";
        for (String s : out) {
            sb.append(s).append(eol);
        }
        sb.append(eol).append('>');
        Deliver(sb.toString().getBytes(StandardCharsets.US_ASCII));
    }

    private void AtCommand(String at, List<String> out) {
        if (at.equals("Z")) {
            Reset();
            out.add("ELM327 v1.5");
        } else if (at.equals("I")) {
            out.add("ELM327 v1.5");
        } else if (at.equals("RV")) {
            out.add(String.format(java.util.Locale.US, "%.1fV", Voltage));
        } else if (at.matches("[ELHS][01]")) {
            boolean on = at.charAt(1) == '1';
            switch (at.charAt(0)) {
                case 'E': _echo = on; break;
                case 'L': _linefeeds = on; break;
                case 'H': _headers = on; break;
                default: _spaces = on; break;
            }
            out.add("OK");
        } else if (at.startsWith("SP") && at.length() == 3) {
            _protocol = at.substring(2);
            out.add("OK");
        } else if (at.equals("PC") || at.matches("JHF[01]") || at.matches("CSM[01]")) {
            out.add("OK");
        } else if (at.startsWith("MP") && at.length() >= 6 && at.length() <= 9) {
            // ATMP hhhh[n] or hhhhhh[n]: the frames of that PGN, at most n (one hex digit) of them.
            String arg = at.substring(2);
            int pl = arg.length() >= 6 ? 6 : 4;
            String rest = arg.substring(pl);
            Frames(arg.substring(0, pl), rest.isEmpty() ? Integer.MAX_VALUE : Integer.parseInt(rest, 16), out);
        } else {
            out.add("?");
        }
    }

    private void J1939Request(String[] tokens, List<String> out) {
        int max = tokens.length > 1 ? Integer.parseInt(tokens[1], 16) : Integer.MAX_VALUE;
        Frames(tokens[0], max, out);
    }

    private void Frames(String pgnHex, int max, List<String> out) {
        int pgn = Integer.parseInt(pgnHex, 16);
        int mask = pgnHex.length() == 6 ? 0x3FFFF : 0xFFFF;
        int n = 0;
        for (Map.Entry<Integer, byte[]> f : _frames.entrySet()) {
            if (n < max && ((f.getKey() >> 8) & mask) == pgn) {
                int id = f.getKey();
                byte[] head = { (byte) (id >> 24), (byte) (id >> 16), (byte) (id >> 8), (byte) id };
                out.add(_headers ? Hex(head) + (_spaces ? " " : "") + Hex(f.getValue()) : Hex(f.getValue()));
                n++;
            }
        }
        if (n == 0) {
            out.add("NO DATA");
        }
    }

    private void ObdRequest(String hex, List<String> out) {
        if (hex.length() < 4 || hex.length() % 2 != 0) {
            out.add("?");
            return;
        }
        int mode = Integer.parseInt(hex.substring(0, 2), 16);
        int pid = Integer.parseInt(hex.substring(2, 4), 16);
        byte[] data = _ecu.get(mode << 8 | pid);
        if (data == null) {
            out.add("NO DATA");
            return;
        }
        byte[] answer = new byte[data.length + 2];
        answer[0] = (byte) (mode + 0x40);
        answer[1] = (byte) pid;
        System.arraycopy(data, 0, answer, 2, data.length);
        String s = Hex(answer);
        if (_headers) {
            s = "7E8" + (_spaces ? " " : "") + Hex(new byte[] { (byte) answer.length }) + (_spaces ? " " : "") + s;
        }
        out.add(s);
    }

    private String Hex(byte[] data) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < data.length; i++) {
            if (i > 0 && _spaces) {
                sb.append(' ');
            }
            sb.append(String.format("%02X", data[i] & 0xFF));
        }
        return sb.toString();
    }

    private void Deliver(byte[] data) {
        for (IProtocolDataBytesReceivedHandler h : new ArrayList<>(_bytesHandlers)) {
            h.NewBytesReceived(data);
        }
        for (byte b : data) {
            for (IProtocolDataNewByteReceivedHandler h : new ArrayList<>(_byteHandlers)) {
                h.NewByteReceived(b);
            }
        }
    }

    @Override
    public void NewBytesReceivedHandlerAdd(IProtocolDataBytesReceivedHandler handler) {
        _bytesHandlers.add(handler);
    }

    @Override
    public void NewBytesReceivedHandlerRemove(IProtocolDataBytesReceivedHandler handler) {
        _bytesHandlers.remove(handler);
    }

    @Override
    public void NewBytesReceivedHandlerRemoveAll() {
        _bytesHandlers.clear();
    }

    @Override
    public void NewByteReceivedHandlerAdd(IProtocolDataNewByteReceivedHandler handler) {
        _byteHandlers.add(handler);
    }

    @Override
    public void NewByteReceivedHandlerRemove(IProtocolDataNewByteReceivedHandler handler) {
        _byteHandlers.remove(handler);
    }

    @Override
    public void NewByteReceivedHandlerRemoveAll() {
        _byteHandlers.clear();
    }

    @Override
    public int EventThreadIDGet() {
        return (int) Thread.currentThread().getId();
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
