/*
 * Controls a ComTax serial link: registered listeners receive send results and incoming messages,
 * alongside raw I/O, baud rate and pause state.
 */
package com.gardaria.android.libplatforms;

public interface ComTaxManagerInterface {
    void register(ComTaxUserListener listener);

    void unregister(ComTaxUserListener listener);

    void sendComTax2Message(ComTax2MessageInterface comTax2Message);

    void setBaudRate(int baudrate);

    void resetBaudRate();

    void rawWrite(byte[] data);

    int rawRead(byte[] data);

    void pause();

    void resume();

    boolean isPaused();
}
