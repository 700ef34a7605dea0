package com.gardaria.protocols.Printer;

/**
 * One outgoing message: the bytes to send, whether an acknowledge is awaited, and how long to wait
 * for it.
 */
public interface IRawProtocolMessage
{
    /**
     * data array to send over the protocol
     */
    public byte[] DataGet();

    /**
     * acknowledge is required from the receiver after sending the message
     */
    public boolean AckRequiredGet();

    /**
     * acknowledge time out
     */
    public int TimeOutGet();
}
