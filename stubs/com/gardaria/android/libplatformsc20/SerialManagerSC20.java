package com.gardaria.android.libplatformsc20;

import android.content.Context;

import com.gardaria.android.libplatforms.SerialManagerInterface;

import java.nio.ByteBuffer;
import java.util.ArrayDeque;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stands in for the SC20 platform library's serial manager, which drives the board's UARTs (the
 * library is built per board and is not part of this project). Each port here behaves as a UART
 * with a loopback plug fitted: bytes written come back to be read, RTS is wired to CTS and DTR to
 * DSR and CD. A read waits up to 100 ms for data, as a tty read with a timeout does, and returns
 * 0 when none came. The framing last set is kept for getPortSettings. A device fitted to a port
 * with fitDevice takes the loopback plug's place: it gets what is written and its answer is read.
 */
public class SerialManagerSC20 implements SerialManagerInterface {
    private static final String[] PORTS = {"/dev/ttyHSL1", "/dev/ttyHSL2", "/dev/ttyUSB0"};
    private static final int TIOCM_DTR = 0x002, TIOCM_RTS = 0x004, TIOCM_CTS = 0x020, TIOCM_CD = 0x040,
            TIOCM_DSR = 0x100;

    private static final Map<String, Device> DEVICES = new ConcurrentHashMap<>();

    /** The far end of a port: answers the bytes the terminal wrote. */
    public interface Device {
        byte[] answer(byte[] written);
    }

    /** Fits device at the far end of port in place of the loopback plug; null refits the plug. */
    public static void fitDevice(String port, Device device) {
        if (device == null) DEVICES.remove(port);
        else DEVICES.put(port, device);
    }

    private final String _port;
    private final ArrayDeque<Byte> _wire = new ArrayDeque<>();
    private boolean _open;
    private int _baud;
    private boolean _flow;
    private int _dataBits = 8, _stopBits = 1, _parity = 0;
    private int _outputSignals;

    public SerialManagerSC20(Context context, String port, int baud, boolean controlSignalsEnabled) {
        _port = port;
        _baud = baud;
        _flow = controlSignalsEnabled;
    }

    public static String[] getSerialPorts(Context context) {
        return PORTS.clone();
    }

    @Override
    public String[] getSerialPorts() {
        return PORTS.clone();
    }

    /** baud, flow control (1/0), data bits, stop bits, parity as last applied to the UART. */
    public synchronized int[] getPortSettings() {
        return new int[]{_baud, _flow ? 1 : 0, _dataBits, _stopBits, _parity};
    }

    @Override
    public synchronized void openSerialPort() {
        for (String port : PORTS) {
            if (port.equals(_port)) {
                _open = true;
                return;
            }
        }
        throw new IllegalStateException("No such serial device: " + _port);
    }

    @Override
    public synchronized void setBaudRate(int baudRate) {
        _baud = baudRate;
    }

    @Override
    public synchronized void setPortSettings(int baudRate, boolean flowControl, int dataBits, int stopBits, int parity) {
        _baud = baudRate;
        _flow = flowControl;
        _dataBits = dataBits;
        _stopBits = stopBits;
        _parity = parity;
    }

    @Override
    public synchronized void setControlSignals(int signals) {
        _outputSignals = signals & (TIOCM_DTR | TIOCM_RTS);
    }

    @Override
    public synchronized int getControlSignals() {
        int signals = _outputSignals;
        if ((signals & TIOCM_RTS) != 0) signals |= TIOCM_CTS;
        if ((signals & TIOCM_DTR) != 0) signals |= TIOCM_DSR | TIOCM_CD;
        return signals;
    }

    @Override
    public void sendBreak() {
    }

    @Override
    public synchronized void write(ByteBuffer buffer, int length) {
        byte[] written = new byte[length];
        for (int i = 0; i < length; i++) {
            written[i] = buffer.get(buffer.position() + i);
        }
        Device device = DEVICES.get(_port);
        for (byte b : device == null ? written : device.answer(written)) {
            _wire.add(b);
        }
        notifyAll();
    }

    @Override
    public synchronized int read(ByteBuffer buffer) {
        if (_open && _wire.isEmpty()) {
            try {
                wait(100);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        int count = 0;
        while (_open && !_wire.isEmpty() && buffer.hasRemaining()) {
            buffer.put(_wire.remove());
            count++;
        }
        return count;
    }

    @Override
    public synchronized void close() {
        _open = false;
        _wire.clear();
        notifyAll();
    }
}
