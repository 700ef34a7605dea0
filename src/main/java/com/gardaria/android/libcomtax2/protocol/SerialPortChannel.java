/*
 * Adapts a SerialPort to IProtocolChannel. Each operation delegates to the port, and an
 * IllegalStateException from open, read or write is rethrown as a ChannelException naming the
 * port; on open the message also gives the baud rate. close() logs such a failure and does not
 * throw.
 */
package com.gardaria.android.libcomtax2.protocol;

import android.content.Context;
import android.util.Log;

import com.gardaria.android.libio.ports.BufferedSerialPort;
import com.gardaria.android.libio.ports.SerialPort;

import java.io.Closeable;
import java.nio.ByteBuffer;
import java.util.Locale;

/**
 * Implements the ComTax2 protocol communication channel with a serial port.
 */
public class SerialPortChannel implements IProtocolChannel, Closeable {

    /**
     * Set once by a constructor; every channel operation delegates to it.
     */
    private SerialPort _serial;

    /**
     * Creates a new instance
     * @param serial The serial port
     */
    public SerialPortChannel(SerialPort serial) {
        _serial = serial;
    }

    public SerialPortChannel(Context context, String portName, int baudRate)
    {
        // Creates a BufferedSerialPort from the Android context, port name and baud rate, with the
        // final flag passed as true.
        _serial = new BufferedSerialPort(context, portName, baudRate, true);
    }

    @Override
    public void close() {
        try {
            _serial.close();
        } catch (IllegalStateException e) {
            // The formatted text naming the port is used as the log tag and the exception text as
            // the message, and nothing is rethrown.
            Log.e(String.format("Could not close serial port '%1$s'", _serial.getPortName()), e.toString());
        }
    }

    @Override
    public boolean isOpen() {
        return _serial.isOpen();
    }

    @Override
    public void open() throws ChannelException {
        try {
            _serial.open();
        } catch (IllegalStateException e) {
            // Locale.US keeps the baud rate digits the same whatever the device locale.
            String message = String.format(Locale.US, "Could not open serial port '%1$s' at %2$d baud",
                                           _serial.getPortName(), _serial.getBaudRate());
            throw new ChannelException(message, e);
        }
    }

    @Override
    public int read(ByteBuffer buffer) throws ChannelException {
        try {
            // An IllegalStateException (port not open) is rethrown as ChannelException with the port
            // name, so callers only handle ChannelException.
            return _serial.read(buffer);
        } catch (IllegalStateException e) {
            String message = String.format("Could not read data from the serial port '%1$s'", _serial.getPortName());
            throw new ChannelException(message, e);
        }
    }

    @Override
    public void write(ByteBuffer buffer, int length) throws ChannelException {
        try {
            // The length is passed to the port unchanged.
            _serial.write(buffer, length);
        } catch (IllegalStateException e) {
            String message = String.format("Could not write data to the serial port '%1$s'", _serial.getPortName());
            throw new ChannelException(message, e);
        }
    }
}
