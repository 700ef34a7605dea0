package com.gardaria.can.FMS;

import com.gardaria.protocols.Utils.Utilities;

import java.util.ArrayList;

/// <summary>
/// FMSMessage_SetSerialBaudRate_B defines a request to communication device
/// </summary>
class FMSMessage_SetSerialBaudRate_B extends FMSMessage
{
    private int _baudRate;
    public int BaudRate()
    {
        return _baudRate;
    }
    /// <summary>
    /// base constructor assigning all input parameters
    /// </summary>
    public FMSMessage_SetSerialBaudRate_B(int baudRate)
    {
        _fromDevice = false;
        _baudRate = baudRate;
        _decoded = true;
    }
    /// <summary>
    /// Generates the _rawMessage from object parameters
    /// </summary>
    @Override
    public void Encode()
    {
        ArrayList<Byte> data = new ArrayList<Byte>(20);
        data.add((byte)'B');
        AddInt(data, _baudRate);
        _rawMessage = AddFMSFormatting(Utilities.ToByteArray(data));
        _encoded = true;
    }

}
