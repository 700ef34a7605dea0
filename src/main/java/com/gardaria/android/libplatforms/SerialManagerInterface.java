/*
 * Defines what a platform serial manager offers: opening the port, line settings and control
 * signals, sending a break, and ByteBuffer reads and writes; close is redeclared without
 * IOException.
 */
package com.gardaria.android.libplatforms;

import java.io.Closeable;
import java.nio.ByteBuffer;

public interface SerialManagerInterface extends Closeable {
    void openSerialPort();

    void setBaudRate(int baudRate);

    void setPortSettings(int baudRate, boolean flowControl, int dataBits, int stopBits, int parity);

    void setControlSignals(int signals);

    int getControlSignals();

    void sendBreak();

    void write(ByteBuffer buffer, int length);

    int read(ByteBuffer buffer);

    String[] getSerialPorts();

    @Override
    void close();
}
