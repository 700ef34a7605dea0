package com.gardaria.protocols.Printer;

public class RawProtocolDataReceivedEventArgs
{
    /// <summary>
    /// Data get
    /// </summary>
    /// <value>The data.</value>
    public byte[] Data;


    public RawProtocolDataReceivedEventArgs(byte[] data)
    {
        // Keeps the array itself, not a copy.
        this.Data =data;
    }
}
