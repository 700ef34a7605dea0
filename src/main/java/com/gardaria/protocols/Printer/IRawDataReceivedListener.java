package com.gardaria.protocols.Printer;

/**
 * Event handler interface if a new data from RawProtocol is received.
 */
public interface IRawDataReceivedListener
{
    /**
     * Receives the event arguments that the raw protocol raises when data arrives.
     */
    public void OnRawDataReceived(RawProtocolDataReceivedEventArgs e);
}
