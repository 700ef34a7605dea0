package com.gardaria.can.FMS;

import com.gardaria.protocols.IProtocolConnectionStatusHandler;
import com.gardaria.protocols.IProtocolData;
import com.gardaria.protocols.IProtocolDataBytesReceivedHandler;
import com.gardaria.protocols.IProtocolDataNewByteReceivedHandler;
import com.gardaria.protocols.ProtocolChannelType;
import com.gardaria.protocols.SendDataResult;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Stand-in for the FMS gateway on the vehicle's FMS bus, reached over a serial line (a device, not
 * rebuilt). It reads the framed commands the FMS manager writes ("~", command, "*", two hex digits
 * of the XOR checksum, CR LF), drops those whose checksum is wrong, answers the version request
 * (V) and keeps the header (H), output frequency (F) and the other settings it is sent. Output
 * writes one FMS output line, in the same framing, from the vehicle readings held in its fields:
 * header with the packet number after '_', uptime, overrun flag, missing-field mask, then the
 * CCVS, EEC2, fuel consumption, fuel level and EEC1 groups; the remaining groups are sent empty.
 */
public class FMSDevice implements IProtocolData {

    public static final String PROTOCOL = "FMS-CAN";
    public static final String VERSION = "1.0";

    public double VehicleSpeed;
    public boolean BrakeSwitch;
    public double EngineSpeed;
    public int EngineTorque;
    public double FuelLevel;
    public double TotalFuelUsed;

    private boolean _started;
    private String _header = "";
    private int _packet;
    private long _uptime;
    private final Map<Character, String> _settings = new HashMap<>();
    private final StringBuilder _rx = new StringBuilder();
    private final List<IProtocolDataNewByteReceivedHandler> _byte = new ArrayList<>();
    private final List<IProtocolDataBytesReceivedHandler> _bytes = new ArrayList<>();

    /** The header set with H. */
    public synchronized String Header() {
        return _header;
    }

    /** The last value received for a setting command (F, A, O, M, B), as sent after the command letter. */
    public synchronized String Setting(char command) {
        return _settings.get(command);
    }

    /** Writes one output line (message index 0 to 9) from the current readings. */
    public void Output(int index) {
        String[] f = new String[33];
        java.util.Arrays.fill(f, "");
        synchronized (this) {
            f[0] = _header + "_" + (++_packet);
            f[1] = Long.toString(++_uptime);
        }
        f[2] = "0";
        f[3] = "0";
        f[4] = String.format(Locale.US, "%.2f;0;%d;0;0;0;0", VehicleSpeed, BrakeSwitch ? 1 : 0);
        f[5] = ";";
        f[6] = String.format(Locale.US, "%.1f", TotalFuelUsed);
        f[7] = String.format(Locale.US, "%.1f;", FuelLevel);
        f[8] = String.format(Locale.US, "%.3f;%d", EngineSpeed, EngineTorque);
        Send("F" + (char) ('0' + index) + String.join("|", f));
    }

    private void Send(String content) {
        byte[] body = content.getBytes(StandardCharsets.US_ASCII);
        String line = "~" + content + "*" + String.format("%02X", Checksum(body)) + "\r\n";
        Deliver(line.getBytes(StandardCharsets.US_ASCII));
    }

    private static int Checksum(byte[] data) {
        int x = 0;
        for (byte b : data) {
            x ^= b & 0xFF;
        }
        return x;
    }

    private void Command(String frame) {
        int star = frame.lastIndexOf('*');
        if (!frame.startsWith("~") || star < 2 || frame.length() < star + 3) {
            return;
        }
        String content = frame.substring(1, star);
        String crc = frame.substring(star + 1, star + 3);
        if (!crc.equalsIgnoreCase(String.format("%02X", Checksum(content.getBytes(StandardCharsets.US_ASCII))))) {
            return;
        }
        char cmd = content.charAt(0);
        String arg = content.substring(1);
        switch (cmd) {
            case 'V':
                Send("V" + PROTOCOL + "|" + VERSION);
                break;
            case 'H':
                synchronized (this) {
                    _header = arg;
                }
                break;
            default:
                synchronized (this) {
                    _settings.put(cmd, arg);
                }
                break;
        }
    }

    private void Deliver(byte[] data) {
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
            if (c == '~') {
                _rx.setLength(0);
            }
            _rx.append(c);
            if (c == '\n') {
                String frame = _rx.toString().trim();
                _rx.setLength(0);
                Command(frame);
            }
        }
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
